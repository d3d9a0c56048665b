/*
 * Opens the store page named by a string resource. An Amazon build gets an app deep link with an
 * Amazon web fallback, an alternate-store build gets that store's URL, and any other build gets a
 * market URI with a Play web fallback.
 */
package com.mivorio.dev658979.app707328;

import android.content.Context;
import android.widget.Toast;

public class Market241615 {
    public Market241615() {
    }

    public void runIntent(Context ctx) {
        String targetPackage = ctx.getApplicationContext().getResources().getString(R.string.Market241615_sublink);
        if(LinkOpener.isAmazonBuild()) {
            String asin = LinkOpener.getAmazonId(targetPackage);
            // An empty ID shows a toast instead of opening anything.
            if(asin.length() > 0) {
                LinkOpener.openLink(ctx, "amzn://apps/" + asin, "http://www.amazon.com/gp/mas/dl/" + asin);
            }
            else {
                Toast.makeText(ctx, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
        }
        else if(LinkOpener.isAlternateStoreBuild()) {
            String url = LinkOpener.getAlternateStoreUrl(ctx, targetPackage);
            // A null or empty URL silently opens nothing.
            if(url != null && !url.equals("")) {
                LinkOpener.openLink(ctx, url, url);
            }
        }
        else {
            LinkOpener.openLink(ctx,
                    "market://" + targetPackage,
                    targetPackage.startsWith("details?") || targetPackage.startsWith("developer?")
                            ? "http://play.google.com/store/apps/" + targetPackage
                            : targetPackage.startsWith("dev?")
                            ? "https://play.google.com/store/apps/" + targetPackage
                            : "http://play.google.com/store/" + targetPackage);
        }
    }
}
