/*
 * Stores recipes in tbl_recipes, deletes them all and reads them all back, for coroutine callers.
 * Each operation wraps its SQL in a Callable and hands it to CoroutinesRoom.execute, which runs it
 * away from the caller's thread and resumes the continuation with the result. The two writes open
 * a transaction, run a cached statement and mark success before ending the transaction, so an
 * exception rolls the change back. The insert adapter and the delete statement are built once in
 * the constructor and reused by every call. The read takes a pooled query on each call and returns
 * it to the pool along with its cursor.
 */
package app.data.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;

import com.telvobex.model.Recipe;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import kotlin.coroutines.Continuation;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import kotlin.Unit;
import java.util.concurrent.Callable;

public final class RecipeDaoImpl implements RecipeDao {
    /**
     * Every statement and query in this class is compiled and run against this database.
     */
    public final RoomDatabase database;

    /**
     * Built once here. insert() compiles createQuery() on first use, binds one Recipe through
     * bind(), executes it, and reuses the compiled statement on later calls.
     */
    public final androidx.room.EntityInsertionAdapter<Recipe> insertAdapter;

    /**
     * Holds the compiled DELETE for reuse. Each caller must acquire() it and release() it
     * afterwards so the next call can take the same statement again.
     */
    public final SharedSQLiteStatement clearStatement;

    public RecipeDaoImpl(final RoomDatabase database) {
        this.database = database;
        insertAdapter = new androidx.room.EntityInsertionAdapter<Recipe>(database) {
            // SQL text of the statement
            @Override
            public String createQuery() {
                // With OR REPLACE, a row that clashes with an existing key or unique value
                // replaces the old row. Inserting the same recipe twice therefore leaves one row
                // with the later field values, and no error is raised.
                return "INSERT OR REPLACE INTO `tbl_recipes` (`recipeId`,`title`,`description`,`servingYield`,`ingredients`,`instructions`,`videoEmbedId`,`videoLink`,`filePath`,`fileName`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the recipe's fields to the statement's parameters
            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, final Recipe recipe) {
                // Indexes 1 to 10 must follow the column list in createQuery(). Every column here takes a
                // string, so a swapped pair would store values in the wrong columns without any
                // error.
                if (recipe.getRecipeId() == null) {
                    // A null field is stored as SQL NULL, not as an empty string. getAllRecipes
                    // turns NULL back into null, so the difference survives the round trip.
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, recipe.getRecipeId());
                }
                if (recipe.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, recipe.getTitle());
                }
                if (recipe.getDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, recipe.getDescription());
                }
                if (recipe.getServingYield() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, recipe.getServingYield());
                }
                if (recipe.getIngredients() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, recipe.getIngredients());
                }
                if (recipe.getInstructions() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, recipe.getInstructions());
                }
                if (recipe.getVideoEmbedId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, recipe.getVideoEmbedId());
                }
                if (recipe.getVideoLink() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, recipe.getVideoLink());
                }
                if (recipe.getFilePath() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, recipe.getFilePath());
                }
                if (recipe.getFileName() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, recipe.getFileName());
                }
            }
        };
        // The query text has no parameters, so nothing is bound before it runs.
        clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // There is no WHERE clause, so every row is removed. On an empty table the
                // statement deletes nothing and raises no error.
                return "DELETE FROM tbl_recipes";
            }
        };
    }

    @Override
    public Object insertRecipe(final Recipe recipes,
                               Continuation<? super Unit> continuation) {
        // Passing true runs the Callable on the database's transaction executor rather than the
        // query executor used by reads.
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // Open the write transaction
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    insertAdapter.insert(recipes);
                    // This is reached only if insert() returned normally. If insert() threw,
                    // success is never marked, endTransaction() in the finally rolls the insert
                    // back, and the exception reaches the caller through the continuation.
                    database.setTransactionSuccessful();
                    // Unit.INSTANCE is the empty result, so the suspending caller resumes without
                    // a value.
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAllRecipes(Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The statement is taken before the try, so clearStatement.release(stmt) in the finally
                // runs on every exit from the try, normal or thrown. It runs after database.endTransaction().
                androidx.sqlite.db.SupportSQLiteStatement stmt = clearStatement.acquire();
                database.assertNotSuspendingTransaction();
                database.beginTransaction();
                try {
                    // executeUpdateDelete() reports how many rows were removed, but the method
                    // returns Unit whatever that count is. Success is marked only after the delete
                    // completes.
                    stmt.executeUpdateDelete();
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                    clearStatement.release(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllRecipes(Continuation<? super List<Recipe>> continuation) {
        // Taken from the shared pool with 0 bind arguments before the Callable runs, and released
        // once in the finally below. ORDER BY recipeId compares the stored values, so if the ids
        // are held as text, '10' sorts before '9'.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM tbl_recipes ORDER BY recipeId", 0);
        // Passing false runs the read outside a transaction.
        return CoroutinesRoom.execute(database, false, new CancellationSignal(), new Callable<List<Recipe>>() {
            @Override
            public List<Recipe> call() throws Exception {
                // Returns a live cursor over the result that is not copied into memory. It must
                // stay open until every row has been mapped.
                final Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // Column positions are looked up by name once, before the loop. A missing
                    // column throws IllegalArgumentException before any row is read, so a renamed
                    // column fails at once instead of yielding wrong data.
                    final int indexRecipeId = CursorUtil.getColumnIndexOrThrow(cursor, "recipeId");
                    final int indexTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    final int indexDescription = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    final int indexServingYield = CursorUtil.getColumnIndexOrThrow(cursor, "servingYield");
                    final int indexIngredients = CursorUtil.getColumnIndexOrThrow(cursor, "ingredients");
                    final int indexInstructions = CursorUtil.getColumnIndexOrThrow(cursor, "instructions");
                    final int indexVideoEmbedId = CursorUtil.getColumnIndexOrThrow(cursor, "videoEmbedId");
                    final int indexVideoLink = CursorUtil.getColumnIndexOrThrow(cursor, "videoLink");
                    final int indexFilePath = CursorUtil.getColumnIndexOrThrow(cursor, "filePath");
                    final int indexFileName = CursorUtil.getColumnIndexOrThrow(cursor, "fileName");
                    // The list is presized to the row count. An empty table gives an empty list,
                    // never null.
                    final List<Recipe> result = new ArrayList<Recipe>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final Recipe _item;
                        final String _tmpRecipeId;
                        // Each column is checked with isNull first, so a NULL becomes null in the
                        // Recipe without depending on how getString treats NULL.
                        if (cursor.isNull(indexRecipeId)) {
                            _tmpRecipeId = null;
                        } else {
                            _tmpRecipeId = cursor.getString(indexRecipeId);
                        }
                        final String _tmpTitle;
                        if (cursor.isNull(indexTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = cursor.getString(indexTitle);
                        }
                        final String _tmpDescription;
                        if (cursor.isNull(indexDescription)) {
                            _tmpDescription = null;
                        } else {
                            _tmpDescription = cursor.getString(indexDescription);
                        }
                        final String _tmpServingYield;
                        if (cursor.isNull(indexServingYield)) {
                            _tmpServingYield = null;
                        } else {
                            _tmpServingYield = cursor.getString(indexServingYield);
                        }
                        final String _tmpIngredients;
                        if (cursor.isNull(indexIngredients)) {
                            _tmpIngredients = null;
                        } else {
                            _tmpIngredients = cursor.getString(indexIngredients);
                        }
                        final String _tmpInstructions;
                        if (cursor.isNull(indexInstructions)) {
                            _tmpInstructions = null;
                        } else {
                            _tmpInstructions = cursor.getString(indexInstructions);
                        }
                        final String _tmpVideoEmbedId;
                        if (cursor.isNull(indexVideoEmbedId)) {
                            _tmpVideoEmbedId = null;
                        } else {
                            _tmpVideoEmbedId = cursor.getString(indexVideoEmbedId);
                        }
                        final String _tmpVideoLink;
                        if (cursor.isNull(indexVideoLink)) {
                            _tmpVideoLink = null;
                        } else {
                            _tmpVideoLink = cursor.getString(indexVideoLink);
                        }
                        final String _tmpFilePath;
                        if (cursor.isNull(indexFilePath)) {
                            _tmpFilePath = null;
                        } else {
                            _tmpFilePath = cursor.getString(indexFilePath);
                        }
                        final String _tmpFileName;
                        if (cursor.isNull(indexFileName)) {
                            _tmpFileName = null;
                        } else {
                            _tmpFileName = cursor.getString(indexFileName);
                        }
                        // The arguments follow the Recipe constructor's parameter order. All ten
                        // are strings, so a swap would still compile and would silently mix up the
                        // fields.
                        _item = new Recipe(_tmpRecipeId, _tmpTitle, _tmpDescription, _tmpServingYield, _tmpIngredients, _tmpInstructions, _tmpVideoEmbedId, _tmpVideoLink, _tmpFilePath, _tmpFileName);
                        result.add(_item);
                    }
                    return result;
                } finally {
                    // close() runs even when a read or the Recipe constructor throws, so a failed
                    // mapping does not leave the cursor open. query.release() follows on the same paths.
                    cursor.close();
                    query.release();
                }
            }
        }, continuation);
    }
}
