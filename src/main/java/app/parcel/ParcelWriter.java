/*
 * Writes and reads a Parcel as a run of fields, each led by an int length and an int tag, with
 * plain value read and write methods used in between. startField records the field's start and
 * writes a zero length and the tag. The next startField or closeField seeks back to that start and
 * writes the real length. skipToField walks those headers forward from nextPosition up to dataEnd.
 * createChild makes a nested instance that shares the same parcel and method and class maps.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.collection.ArrayMap;

import java.lang.reflect.Method;

/**
 * Reads and writes length-prefixed, tagged fields in a {@link Parcel}.
 *
 * @see ParcelBase
 */
public class ParcelWriter extends ParcelBase {
    public final Parcel parcel;
    public final int startPosition;
    public final int dataEnd;
    public final String indent;
    /**
     * Start offset of each opened field, keyed by tag, which closeField uses to find the length
     * placeholder.
     */
    public final SparseIntArray positions = new SparseIntArray();
    public int currentTag = -1;
    public int nextPosition = 0;
    public int currentField = -1;


    @Override
    public void startField(int tag) {
        // Closes the previous field first, so its length is fixed before the next header is
        // written.
        closeField();

        currentTag = tag;
        positions.put(tag, parcel.dataPosition());
        // placeholder for the field length, filled in by closeField()
        parcel.writeInt(0);
        parcel.writeInt(tag);
    }

    public ParcelWriter(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayMap<>(), new ArrayMap<>(), new ArrayMap<>());
    }

    public ParcelWriter(Parcel parcel, int startPosition, int dataEnd, String indent, ArrayMap<String, Method> readMethods, ArrayMap<String, Method> writeMethods, ArrayMap<String, Class> classes) {
        super(readMethods, writeMethods, classes);
        this.parcel = parcel;
        this.startPosition = startPosition;
        this.dataEnd = dataEnd;
        this.nextPosition = startPosition;
        this.indent = indent;
    }

    @Override
    public void closeField() {
        if (currentTag >= 0) {
            // The stored length counts from the header start, so it includes the 8 header bytes;
            // e.g. a field started at 100 holding one int ends at 112 and gets length 12.
            int endPos = parcel.dataPosition();
            int startPos = positions.get(currentTag);

            parcel.setDataPosition(startPos);
            parcel.writeInt(endPos - startPos); // write length
            // Restores the write position so that later writes continue after the field.
            parcel.setDataPosition(endPos);
        }

    }

    @Override
    public ParcelBase createChild() {
        // The child starts at the current position. It is bounded by this instance's next field
        // start, or by this instance's own end while nextPosition still equals startPosition. Its
        // indent grows by two spaces.
        return new ParcelWriter(parcel, parcel.dataPosition(), nextPosition == startPosition ? dataEnd : nextPosition, indent + "  ",
                readMethods, writeMethods, classes);
    }

    @Override
    public boolean readBoolean() {
        return parcel.readInt() != 0;
    }

    @Override
    public byte[] readByteArray() {
        int length = parcel.readInt();
        // A negative length stands for a null array, matching the -1 that writeByteArray writes
        // for null.
        if (length < 0) return null;

        byte[] bytes = new byte[length];
        parcel.readByteArray(bytes);
        return bytes;
    }

    @Override
    public CharSequence readCharSequence() {
        return TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel);
    }

    @Override
    public boolean skipToField(int field) {
        while (nextPosition < dataEnd) {
            if (currentField == field) {
                return true;
            }

            if (String.valueOf(currentField).compareTo(String.valueOf(field)) > 0) {
                return false;
            }

            // Seeks to the next header and reads its length and tag. The length already covers the
            // header, so adding it to nextPosition lands on the following header.
            parcel.setDataPosition(nextPosition);
            int fieldLength = parcel.readInt();
            currentField = parcel.readInt();
            nextPosition += fieldLength;
        }
        // Once dataEnd is reached the scan stops, and the result is whether the last header read
        // carried the wanted tag.
        return currentField == field;
    }

    @Override
    public int readInt() {
        return parcel.readInt();
    }

    @Override
    public <T extends Parcelable> T readParcelable() {
        return parcel.readParcelable(ParcelWriter.class.getClassLoader());
    }

    @Override
    public String readString() {
        return parcel.readString();
    }

    @Override
    public void writeBoolean(boolean value) {
        // A boolean takes a full int, 1 or 0, and readBoolean treats any nonzero value as true.
        parcel.writeInt(value ? 1 : 0);
    }

    @Override
    public void writeByteArray(byte[] value) {
        if (value != null) {
            parcel.writeInt(value.length);
            parcel.writeByteArray(value);
        } else {
            parcel.writeInt(-1);
        }
    }

    @Override
    public void writeCharSequence(CharSequence value) {
        TextUtils.writeToParcel(value, parcel, 0);
    }

    @Override
    public void writeInt(int value) {
        parcel.writeInt(value);
    }

    @Override
    public void writeParcelable(Parcelable value) {
        parcel.writeParcelable(value, 0);
    }

    @Override
    public void writeString(String value) {
        parcel.writeString(value);
    }
}
