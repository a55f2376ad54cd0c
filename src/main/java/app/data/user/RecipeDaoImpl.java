package app.data.user;

import android.database.Cursor;
import android.os.CancellationSignal;

import b5.a0_2;

import com.telvobex.model.Recipe;

import app.callbacks.d0_2;
import app.callbacks.f0_2;
import app.callbacks.i0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Stores Recipe rows in tbl_recipes. All ten fields are Strings on both sides: written from String
 * getters and read back with getString. A null field stays null in both directions.
 */
public final class RecipeDaoImpl implements RecipeDao {
    public final d0_2 database;

    public final e1.o_2 insertAdapter;

    public final i0_2 clearStatement;

    public RecipeDaoImpl(final d0_2 database) {
        this.database = database;
        insertAdapter = new e1.o_2(database) {
            // SQL text of the statement
            @Override
            public String c() {
                // INSERT OR REPLACE means a recipe that clashes with an existing row on a unique
                // key replaces that row instead of failing. The replacement overwrites every
                // column, including ones that are now null. The ten placeholders take, in order,
                // the ten parameter indexes set below.
                return "INSERT OR REPLACE INTO `tbl_recipes` (`recipeId`,`title`,`description`,`servingYield`,`ingredients`,`instructions`,`videoEmbedId`,`videoLink`,`filePath`,`fileName`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            // Binds the recipe's fields to the statement's parameters
            @Override
            public void e(h1.e_2 statement, Object entity) {
                // Indexes 1 to 10 must follow the column list in c(). Every column here takes a
                // string, so a swapped pair would store values in the wrong columns without any
                // error.
                Recipe recipes = (Recipe) entity;
                if (recipes.getRecipe_id() == null) {
                    statement.d0(1);
                } else {
                    statement.I(1, recipes.getRecipe_id());
                }
                if (recipes.getTitle() == null) {
                    statement.d0(2);
                } else {
                    statement.I(2, recipes.getTitle());
                }
                if (recipes.getDescription() == null) {
                    statement.d0(3);
                } else {
                    statement.I(3, recipes.getDescription());
                }
                if (recipes.getServing_yield() == null) {
                    statement.d0(4);
                } else {
                    statement.I(4, recipes.getServing_yield());
                }
                if (recipes.getIngredients() == null) {
                    statement.d0(5);
                } else {
                    statement.I(5, recipes.getIngredients());
                }
                if (recipes.getInstructions() == null) {
                    statement.d0(6);
                } else {
                    statement.I(6, recipes.getInstructions());
                }
                if (recipes.getVideo_embed_id() == null) {
                    statement.d0(7);
                } else {
                    statement.I(7, recipes.getVideo_embed_id());
                }
                if (recipes.getVideo_link() == null) {
                    statement.d0(8);
                } else {
                    statement.I(8, recipes.getVideo_link());
                }
                if (recipes.getFile_path() == null) {
                    statement.d0(9);
                } else {
                    statement.I(9, recipes.getFile_path());
                }
                if (recipes.getFile_name() == null) {
                    statement.d0(10);
                } else {
                    statement.I(10, recipes.getFile_name());
                }
            }
        };
        clearStatement = new i0_2(database) {
            @Override
            public String c() {
                // There is no WHERE clause, so every recipe row is removed. On an empty table this
                // changes nothing.
                String query = "DELETE FROM tbl_recipes";
                return query;
            }
        };
    }

    /**
     * Saving a recipe whose key already exists replaces the stored row rather than adding a second
     * one.
     */
    @Override
    public Object insertRecipe(final Recipe recipes,
                               ra.d_2<? super na.o_2> continuation) {
        return a0_2.d(database, true, new Callable<na.o_2>() {
            @Override
            public na.o_2 call() throws Exception {
                // Open the write transaction
                database.a();
                database.i();
                try {
                    insertAdapter.g(recipes);
                    database.n();
                    return na.o_2.a;
                } finally {
                    database.j();
                }
            }
        }, continuation);
    }

    @Override
    public Object deleteAllRecipes(ra.d_2<? super na.o_2> continuation) {
        return a0_2.d(database, true, new Callable<na.o_2>() {
            @Override
            public na.o_2 call() throws Exception {
                // The statement is taken before the try, so clearStatement.d(stmt) in the finally
                // runs on every exit from the try, normal or thrown. It runs after database.j().
                h1.e_2 stmt = clearStatement.a();
                database.a();
                database.i();
                try {
                    stmt.T();
                    database.n();
                    return na.o_2.a;
                } finally {
                    database.j();
                    clearStatement.d(stmt);
                }
            }
        }, continuation);
    }

    @Override
    public Object getAllRecipes(ra.d_2<? super List<Recipe>> continuation) {
        // recipeId is read with getString. If the column holds text, the order is by characters,
        // not by number: "10" sorts before "9".
        final f0_2 query = f0_2.b("SELECT * FROM tbl_recipes ORDER BY recipeId", 0);
        return a0_2.c(database, false, new CancellationSignal(), new Callable<List<Recipe>>() {
            @Override
            public List<Recipe> call() throws Exception {
                final Cursor cursor = g1.c_2.b(database, query, false, null);
                try {
                    // Each index is found once from the column's name, before the loop, and is
                    // then reused for every row.
                    final int indexRecipeId = g1.b_2.b(cursor, "recipeId");
                    final int indexTitle = g1.b_2.b(cursor, "title");
                    final int indexDescription = g1.b_2.b(cursor, "description");
                    final int indexServing_yield = g1.b_2.b(cursor, "servingYield");
                    final int indexIngredients = g1.b_2.b(cursor, "ingredients");
                    final int indexInstructions = g1.b_2.b(cursor, "instructions");
                    final int indexVideo_embed_id = g1.b_2.b(cursor, "videoEmbedId");
                    final int indexVideo_link = g1.b_2.b(cursor, "videoLink");
                    final int indexFile_path = g1.b_2.b(cursor, "filePath");
                    final int indexFile_name = g1.b_2.b(cursor, "fileName");
                    // getCount() sizes the list up front. An empty table gives an empty list,
                    // never null.
                    final List<Recipe> result = new ArrayList<Recipe>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        final Recipe _item;
                        final String _tmpRecipe_id;
                        // Every column is treated as nullable. SQL NULL becomes a null field, not
                        // an empty string.
                        if (cursor.isNull(indexRecipeId)) {
                            _tmpRecipe_id = null;
                        } else {
                            _tmpRecipe_id = cursor.getString(indexRecipeId);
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
                        final String _tmpServing_yield;
                        if (cursor.isNull(indexServing_yield)) {
                            _tmpServing_yield = null;
                        } else {
                            _tmpServing_yield = cursor.getString(indexServing_yield);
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
                        final String _tmpVideo_embed_id;
                        if (cursor.isNull(indexVideo_embed_id)) {
                            _tmpVideo_embed_id = null;
                        } else {
                            _tmpVideo_embed_id = cursor.getString(indexVideo_embed_id);
                        }
                        final String _tmpVideo_link;
                        if (cursor.isNull(indexVideo_link)) {
                            _tmpVideo_link = null;
                        } else {
                            _tmpVideo_link = cursor.getString(indexVideo_link);
                        }
                        final String _tmpFile_path;
                        if (cursor.isNull(indexFile_path)) {
                            _tmpFile_path = null;
                        } else {
                            _tmpFile_path = cursor.getString(indexFile_path);
                        }
                        final String _tmpFile_name;
                        if (cursor.isNull(indexFile_name)) {
                            _tmpFile_name = null;
                        } else {
                            _tmpFile_name = cursor.getString(indexFile_name);
                        }
                        _item = new Recipe(_tmpRecipe_id, _tmpTitle, _tmpDescription, _tmpServing_yield, _tmpIngredients, _tmpInstructions, _tmpVideo_embed_id, _tmpVideo_link, _tmpFile_path, _tmpFile_name);
                        result.add(_item);
                    }
                    return result;
                } finally {
                    // close() runs even when a read or the Recipe constructor throws, so a failed
                    // mapping does not leave the cursor open. query.d() follows on the same paths.
                    cursor.close();
                    query.d();
                }
            }
        }, continuation);
    }
}
