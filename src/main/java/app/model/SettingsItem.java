/*
 * Represents one immutable row of a settings list: either a section header or an entry with a
 * required title, optional content and body text, and an optional extra resource id. Equality and
 * hashing cover all six fields.
 */
package app.model;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsItem {
    public final int itemId;
    public final boolean sectionHeader;
    public final String title;
    public final String content;
    public final String body;
    /**
     * Boxed so that an item can carry no resource at all.
     */
    public final Integer extraResourceId;

    public SettingsItem(int id,
                        boolean isSectionHeader,
                        String title,
                        String content,
                        String body,
                        Integer extraResourceId) {
        // The title is the only reference checked for null, which lets hashCode call
        // title.hashCode() directly.
        Intrinsics.checkNotNullParameter(title, "title");
        this.itemId = id;
        this.sectionHeader = isSectionHeader;
        this.title = title;
        this.content = content;
        this.body = body;
        this.extraResourceId = extraResourceId;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SettingsItem)) {
            return false;
        }
        SettingsItem that = (SettingsItem) other;
        // The primitive fields are compared first, with plain !=, before the nullable references.
        if (this.itemId != that.itemId) {
            return false;
        }
        if (this.sectionHeader != that.sectionHeader) {
            return false;
        }
        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.content, that.content)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.body, that.body)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.extraResourceId, that.extraResourceId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {

        // Integer.hashCode returns the id itself; for example, id 5 with a header flag of true
        // gives 5 * 31 + 1 = 156 before the title is folded in.
        int result = Integer.hashCode(itemId);
        result = 31 * result + (sectionHeader?1:0);
        result = 31 * result + title.hashCode();
        result = 31 * result + (content != null ? content.hashCode() : 0);
        result = 31 * result + (body != null ? body.hashCode() : 0);
        result = 31 * result + (extraResourceId != null ? extraResourceId.hashCode() : 0);
        return result;
    }


    @Override
    public String toString() {

        StringBuilder sb = new StringBuilder();

        sb.append("SettingsItem(");
        // The labels use the constructor parameter names, id and isSectionHeader, rather than the
        // field names itemId and sectionHeader.
        sb.append("id="); sb.append(this.itemId); sb.append(", ");
        sb.append("isSectionHeader="); sb.append(this.sectionHeader); sb.append(", ");
        sb.append("title="); sb.append(this.title); sb.append(", ");
        sb.append("content="); sb.append(this.content); sb.append(", ");
        sb.append("body="); sb.append(this.body); sb.append(", ");
        sb.append("extraResourceId="); sb.append(this.extraResourceId);
        sb.append(')');
        return sb.toString();
    }
}
