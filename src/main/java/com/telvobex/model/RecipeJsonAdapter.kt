/*
 * Converts Recipe to and from a JSON object using Moshi's streaming reader and writer, one
 * property per key. fromJson gathers each key's value into a local variable and builds the Recipe
 * only after the object is closed. toJson writes the keys in a fixed order. The options list and
 * the when branches share index positions, so their order must match. recipeId is the only key the
 * reader requires.
 */
package com.telvobex.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class RecipeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Recipe>() {
    /**
     * The index in this list is what selectName returns, and the when in fromJson relies on ID
     * being 0 and FileName being 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ID",
            "Title",
            "Description",
            "Yield",
            "Ingredients",
            "Instructions",
            "VideoEmbedID",
            "VideoLink",
            "FilePath",
            "FileName")

    /**
     * This adapter is non-null and serves only recipeId; the trailing string names the property in
     * Moshi's error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "recipeId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "title")

    override fun toString(): String = "GeneratedJsonAdapter(Recipe)"

    override fun fromJson(reader: JsonReader): Recipe {
        // All locals start null, so a key absent from the JSON leaves its property null, except
        // recipeId, which is checked after the loop.
        var recipeId: String? = null
        var title: String? = null
        var description: String? = null
        var servingYield: String? = null
        var ingredients: String? = null
        var instructions: String? = null
        var videoEmbedId: String? = null
        var videoLink: String? = null
        var filePath: String? = null
        var fileName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the matched option's index, or -1 for a name not in options; a
            // repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                // An explicit JSON null for ID fails here with unexpectedNull, which is distinct
                // from the missingProperty error raised when ID never appears.
                0 -> recipeId = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("recipeId", "ID", reader)
                1 -> title = nullableStringAdapter.fromJson(reader)
                2 -> description = nullableStringAdapter.fromJson(reader)
                3 -> servingYield = nullableStringAdapter.fromJson(reader)
                4 -> ingredients = nullableStringAdapter.fromJson(reader)
                5 -> instructions = nullableStringAdapter.fromJson(reader)
                6 -> videoEmbedId = nullableStringAdapter.fromJson(reader)
                7 -> videoLink = nullableStringAdapter.fromJson(reader)
                8 -> filePath = nullableStringAdapter.fromJson(reader)
                9 -> fileName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes the whole value, including nested objects or arrays, so
                    // the loop resumes at the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"ID":"7"} yields a Recipe with recipeId "7" and every other property null,
        // while {"Title":"Soup"} throws missingProperty.
        return Recipe(
                recipeId = recipeId ?: throw Util.missingProperty("recipeId", "ID", reader),
                title = title,
                description = description,
                servingYield = servingYield,
                ingredients = ingredients,
                instructions = instructions,
                videoEmbedId = videoEmbedId,
                videoLink = videoLink,
                filePath = filePath,
                fileName = fileName
        )
    }

    override fun toJson(writer: JsonWriter, value_: Recipe?) {
        // A null Recipe is rejected rather than written; callers who need JSON null wrap the
        // adapter with nullSafe, as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // When the writer's serializeNulls is off, which is Moshi's default, each null property
        // drops its key, so the output can hold fewer than ten keys.
        writer.beginObject()
        writer.name("ID")
        stringAdapter.toJson(writer, value_.recipeId)
        writer.name("Title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("Description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("Yield")
        nullableStringAdapter.toJson(writer, value_.servingYield)
        writer.name("Ingredients")
        nullableStringAdapter.toJson(writer, value_.ingredients)
        writer.name("Instructions")
        nullableStringAdapter.toJson(writer, value_.instructions)
        writer.name("VideoEmbedID")
        nullableStringAdapter.toJson(writer, value_.videoEmbedId)
        writer.name("VideoLink")
        nullableStringAdapter.toJson(writer, value_.videoLink)
        writer.name("FilePath")
        nullableStringAdapter.toJson(writer, value_.filePath)
        writer.name("FileName")
        nullableStringAdapter.toJson(writer, value_.fileName)
        writer.endObject()
    }
}
