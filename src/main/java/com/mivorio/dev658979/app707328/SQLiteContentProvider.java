/*
 * Base ContentProvider that runs each subclass write inside a SQLite transaction and delays change
 * notifications until the transaction ends. Subclasses supply the database helper and the
 * insertInternal, updateInternal and deleteInternal bodies, and call addPendingUri for each URI
 * they change. After the write, each collected URI is notified once, with duplicates merged.
 * insert, update and delete open their own transaction, except on a thread inside applyBatch,
 * where a ThreadLocal flag makes them run directly in the batch's single transaction.
 */
package com.mivorio.dev658979.app707328;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public abstract class SQLiteContentProvider extends ContentProvider {
  public abstract SQLiteOpenHelper createDatabaseHelper(Context context);
  public abstract Uri insertInternal(Uri uri, ContentValues values);
  public abstract int deleteInternal(Uri uri, String where, String[] whereArgs);
  public abstract int updateInternal(Uri uri, ContentValues values,
                                     String where, String[] whereArgs);

  /**
   * Set to the writable database at the start of every write entry point, for the subclass
   * Internal methods to use.
   */
  protected SQLiteDatabase database;
  /**
   * Per-thread, so only calls made by applyBatch on its own thread skip their own transaction;
   * other threads writing at the same time still open one.
   */
  private final ThreadLocal<Boolean> inBatch = new ThreadLocal<Boolean>();
  /**
   * Guarded by its own monitor; addPendingUri fills it and notifyPendingChanges empties it, and
   * the Set merges repeated URIs.
   */
  private Set<Uri> pendingUris;
  SQLiteOpenHelper dbHelper;

  @Override
  public boolean onCreate() {
    dbHelper = createDatabaseHelper(getContext());

    pendingUris = new HashSet<Uri>();

    return true;
  }

  protected final void addPendingUri(Uri uri) {
    synchronized (pendingUris) {
      pendingUris.add(uri);
    }
  }

  private boolean isInBatch() {
    // A ThreadLocal starts as null on each thread, and null counts as not in a batch.
    return inBatch.get() != null && inBatch.get();
  }

  private void notifyPendingChanges() {
    Set<Uri> copy = null;
    synchronized (pendingUris) {
      // The set is copied and cleared under the lock, and notifications go out after the lock is
      // released; URIs added after the copy wait for the next call.
      copy = new HashSet<Uri>(pendingUris);
      pendingUris.clear();
    }

    Context context = getContext();
    ContentResolver resolver = context.getContentResolver();
    for (Uri uri : copy) {
      resolver.notifyChange(uri, null, false);
    }
  }

  @Override
  public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
      throws OperationApplicationException {
    database = dbHelper.getWritableDatabase();
    database.beginTransaction();
    try {
      inBatch.set(true);
      final int numOperations = operations.size();
      final ContentProviderResult[] results = new ContentProviderResult[numOperations];
      int operationNum = 0;
      int numYieldPoints = 0;
      for (int i = 0; i < numOperations; i++) {
        // Counts operations since the last yield point, checked before any reset. With no
        // yield-allowed operations, i = 499 pushes the counter to 500 and throws, so at most 499
        // run; a yield-allowed operation resets it, and 499 more may follow.
        if (++operationNum >= 500) {
          throw new OperationApplicationException("Too many content provider operations between yield points. "
              + "The maximum number of operations per yield point is 500",
                                                  numYieldPoints);
        }
        final ContentProviderOperation operation = operations.get(i);

        // The first operation is never a yield point; at later ones the transaction may yield to
        // waiting threads and sleep 4000 ms, and numYieldPoints counts only real yields.
        if (i > 0 && operation.isYieldAllowed()) {
          if (database.yieldIfContendedSafely(4000)) {
            numYieldPoints++;
          }
          operationNum = 0;
        }
        // Each operation sees earlier results for back-references and calls this provider's
        // insert, update or delete, which find the batch flag set.
        results[i] = operation.apply(this, results, i);
      }
      database.setTransactionSuccessful();

      return results;
    }
    finally {
      // If an operation throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // batch back; pending URIs are still notified.
      inBatch.set(false);
      database.endTransaction();
      notifyPendingChanges();
    }
  }

  @Override
  public int bulkInsert(Uri uri, ContentValues[] valuesArray) {
    final int numOperations = valuesArray.length;
    database = dbHelper.getWritableDatabase();
    database.beginTransaction();
    try {
      for (int i = 0; i < numOperations; i++) {
        // insertInternal is called directly, so there is no per-row transaction; its result is
        // ignored, and the array length is returned as the count.
        insertInternal(uri, valuesArray[i]);
        database.yieldIfContendedSafely();
      }
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
    }
    // Outside the finally: if an insert throws, no notification is sent and the pending URIs stay
    // for the next call.
    notifyPendingChanges();
    return numOperations;
  }

  @Override
  public int delete(Uri uri, String selection, String[] selectionArgs) {
    // Inside a batch, applyBatch owns the transaction and sends the notifications, so this returns
    // the raw result.
    if (isInBatch()) {
      return deleteInternal(uri, selection, selectionArgs);
    }
    int numRowsAffected = 0;
    database = dbHelper.getWritableDatabase();
    database.beginTransaction();
    try {
      numRowsAffected = deleteInternal(uri, selection, selectionArgs);
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
    }
    notifyPendingChanges();
    return numRowsAffected;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // Same split as delete: direct inside a batch, otherwise a transaction of its own followed by
    // notification.
    if (isInBatch()) {
      return insertInternal(uri, values);
    }
    Uri result = null;
    database = dbHelper.getWritableDatabase();
    database.beginTransaction();
    try {
      result = insertInternal(uri, values);
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
    }
    notifyPendingChanges();
    return result;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
    // As with insert and delete, the batch flag decides whether this call opens its own
    // transaction.
    if (isInBatch()) {
      return updateInternal(uri, values, selection, selectionArgs);
    }
    int numRowsAffected = 0;
    database = dbHelper.getWritableDatabase();
    database.beginTransaction();
    try {
      numRowsAffected = updateInternal(uri, values, selection, selectionArgs);
      database.setTransactionSuccessful();
    }
    finally {
      database.endTransaction();
    }
    notifyPendingChanges();
    return numRowsAffected;
  }
}
