/*
 * Holds one recipe as read from JSON, where Moshi maps capitalized keys such as "ID" and "Yield"
 * onto the properties. It also lets Android pass a recipe between components as a Parcel.
 * writeToParcel and the private creator must agree on order: ten strings are written and then read
 * back in constructor order, so adding or moving a property means changing both together.
 */
package com.telvobex.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Recipe(
    @Json(name = "ID") val recipeId: String,
    @Json(name = "Title") val title: String?,
    @Json(name = "Description") val description: String?,
    @Json(name = "Yield") val servingYield: String?,
    @Json(name = "Ingredients") val ingredients: String?,
    @Json(name = "Instructions") val instructions: String?,
    @Json(name = "VideoEmbedID") val videoEmbedId: String?,
    @Json(name = "VideoLink") val videoLink: String?,
    @Json(name = "FilePath") val filePath: String?,
    @Json(name = "FileName") val fileName: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(recipeId)
        out.writeString(title)
        out.writeString(description)
        out.writeString(servingYield)
        out.writeString(ingredients)
        out.writeString(instructions)
        out.writeString(videoEmbedId)
        out.writeString(videoLink)
        out.writeString(filePath)
        out.writeString(fileName)
    }

    /**
     * Reads ten strings by position. The first is forced non-null with !!, so a parcel whose first
     * string is null throws a NullPointerException instead of building a Recipe.
     */
    private class RecipeParcelCreator : Parcelable.Creator<Recipe> {
        override fun createFromParcel(parcel: Parcel) = Recipe(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<Recipe>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Recipe> = RecipeParcelCreator()
    }
}
