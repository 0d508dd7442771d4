/*
 * Carries one screenshot slot as a Wire protobuf message: image bytes plus the x, y, width and
 * height of the region, all five required. The static ADAPTER writes fields 1 to 5 and then any
 * unknown fields kept from decoding, so fields from newer senders survive a decode followed by a
 * re-encode. Instances are immutable, are made only through the constructors, and cache their hash
 * after the first computation.
 */
package cn.elratix.snapmod.proto;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.squareup.wire.internal.Internal;

import okio.ByteString;

import java.util.ArrayList;
import java.util.Collection;

public final class CustomFrame extends Message {
    /**
     * Created in the static initializer and handed to Message by each constructor, which uses it
     * to serialise the instance.
     */
    public static final ProtoAdapter<CustomFrame> ADAPTER;
    /**
     * Never null, because the constructor rejects null and decode requires field 1.
     */
    private final ByteString image;
    /**
     * The four ints are stored as given, so a decoded value may be zero or negative; nothing here
     * checks the range.
     */
    private final int screenshotX;
    private final int screenshotY;
    private final int screenshotW;
    private final int screenshotH;

    public final ByteString getImage() {
        return this.image;
    }

    public final int getScreenshotX() {
        return this.screenshotX;
    }

    public final int getScreenshotY() {
        return this.screenshotY;
    }

    public final int getScreenshotW() {
        return this.screenshotW;
    }

    public final int getScreenshotH() {
        return this.screenshotH;
    }

    /**
     * image and unknownFields must be non-null or checkParameterIsNotNull throws.
     */
    public CustomFrame(ByteString image, int screenshotX, int screenshotY, int screenshotW, int screenshotH, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        Intrinsics.checkParameterIsNotNull(image, "image");
        Intrinsics.checkParameterIsNotNull(unknownFields, "unknownFields");
        this.image = image;
        this.screenshotX = screenshotX;
        this.screenshotY = screenshotY;
        this.screenshotW = screenshotW;
        this.screenshotH = screenshotH;
    }

    // Default-argument constructor: bit 32 of the mask selects empty unknown fields.
    public CustomFrame(ByteString image, int screenshotX, int screenshotY, int screenshotW, int screenshotH, ByteString unknownFields, int mask, DefaultConstructorMarker marker) {
        // For example, mask 32 yields a frame with ByteString.EMPTY whatever unknownFields was
        // passed, while mask 0 keeps the argument; the marker is ignored.
        this(image, screenshotX, screenshotY, screenshotW, screenshotH, (mask & 32) != 0 ? ByteString.EMPTY : unknownFields);
    }

    /**
     * Wire 3 asks every message for a builder; this message is built through its constructor.
     */
    @Override
    public Message.Builder newBuilder() {
        // This call always throws, so a changed frame must be made with a new constructor call.
        throw new UnsupportedOperationException("CustomFrame has no builder");
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CustomFrame)) {
            return false;
        } else {
            CustomFrame frame = (CustomFrame) other;
            // unknownFields() is compared first, so two frames with identical fields but differing
            // unknownFields() are unequal.
            return !Intrinsics.areEqual(this.unknownFields(), frame.unknownFields()) ? false : (!Intrinsics.areEqual(this.image, frame.image) ? false : (this.screenshotX != frame.screenshotX ? false : (this.screenshotY != frame.screenshotY ? false : (this.screenshotW != frame.screenshotW ? false : this.screenshotH == frame.screenshotH))));
        }
    }

    @Override
    public int hashCode() {
        int result;
        // hashCode caches the hash, with 0 meaning not yet computed; a hash that really is 0 is
        // recomputed on every call.
        if ((result = this.hashCode) != 0) {
            return result;
        } else {
            // Starting from unknownFields() keeps the hash consistent with equals, which also
            // compares them.
            result = this.unknownFields().hashCode();
            // Example: unknownFields() hash 0, image hash 1, x=2, y=3, w=4, h=5 gives 1, then 39,
            // 1446, 53506, and finally 1979727 after h.
            result = (((result * 37 + this.image.hashCode()) * 37 + this.screenshotX) * 37 + this.screenshotY) * 37 + this.screenshotW;
            result = result * 37 + this.screenshotH;
            // Stored in the Message hashCode field so that later calls return early; the fields
            // cannot change, so recomputing always gives the same value.
            this.hashCode = result;
            return result;
        }
    }

    @Override
    public String toString() {
        // unknownFields are left out of the text, and image prints through ByteString's own
        // toString.
        Collection parts = new ArrayList<>();
        parts.add("image=" + this.image);
        parts.add("screenshotX=" + this.screenshotX);
        parts.add("screenshotY=" + this.screenshotY);
        parts.add("screenshotW=" + this.screenshotW);
        parts.add("screenshotH=" + this.screenshotH);
        // A limit of -1 means no truncation, so all five parts are always joined inside
        // CustomFrame{ and }.
        return CollectionsKt.joinToString(parts, ", ", "CustomFrame{", "}", -1, "...", null);
    }

    static {
        // The Companion instance is discarded; only the ADAPTER assignment has a lasting effect.
        new Companion(null);
        // LENGTH_DELIMITED because a nested frame, as in CustomModel field 4, is written as a
        // length-prefixed block.
        ADAPTER = new ProtoAdapter<CustomFrame>(FieldEncoding.LENGTH_DELIMITED, (CustomFrame.class)) {
            @Override
            public CustomFrame redact(CustomFrame value) {
                // Returns the value unchanged, so redacting a frame removes nothing.
                return value;
            }

            @Override
            public int encodedSize(CustomFrame value) {
                Intrinsics.checkParameterIsNotNull(value, "value");
                // Each term counts the tag plus the payload. For example, a 3-byte image costs 1
                // tag byte, 1 length byte and 3 data bytes, 5 in all; screenshotX 2 costs 2 bytes,
                // and a negative int costs 11.
                return ProtoAdapter.BYTES.encodedSizeWithTag(1, value.getImage()) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.getScreenshotX()) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.getScreenshotY()) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.getScreenshotW()) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.getScreenshotH()) + value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, CustomFrame value) throws java.io.IOException {
                Intrinsics.checkParameterIsNotNull(writer, "writer");
                Intrinsics.checkParameterIsNotNull(value, "value");
                // Each field is written even when it is zero or empty, so the output always
                // carries all five tags.
                ProtoAdapter.BYTES.encodeWithTag(writer, 1, value.getImage());
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.getScreenshotX());
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.getScreenshotY());
                ProtoAdapter.INT32.encodeWithTag(writer, 4, value.getScreenshotW());
                ProtoAdapter.INT32.encodeWithTag(writer, 5, value.getScreenshotH());
                // Kept last, matching the final term of encodedSize.
                writer.writeBytes(value.unknownFields());
            }

            @Override
            public CustomFrame decode(ProtoReader reader) throws java.io.IOException {
                Intrinsics.checkParameterIsNotNull(reader, "reader");
                // The token must go back to endMessageAndGetUnknownFields to close this message
                // and collect the fields it skipped.
                long token = reader.beginMessage();
                // Nullable holders let the end-of-message check tell an absent field from a
                // decoded 0.
                ByteString image = null;
                Integer screenshotX = null;
                Integer screenshotY = null;
                Integer screenshotW = null;
                Integer screenshotH = null;
                while (true) {
                    // nextTag returns -1 at the end of this message. A tag seen twice overwrites
                    // its earlier value, so the last occurrence wins.
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
                        // All five fields are required: a decode lacking any of them throws an
                        // IllegalStateException and never yields a CustomFrame.
                        if (image == null) {
                            throw Internal.missingRequiredFields(image, "image");
                        }

                        if (screenshotX == null) {
                            throw Internal.missingRequiredFields(screenshotX, "screenshotX");
                        }

                        int xValue = screenshotX;
                        if (screenshotY == null) {
                            throw Internal.missingRequiredFields(screenshotY, "screenshotY");
                        }

                        int yValue = screenshotY;
                        if (screenshotW == null) {
                            throw Internal.missingRequiredFields(screenshotW, "screenshotW");
                        }

                        int widthValue = screenshotW;
                        if (screenshotH == null) {
                            throw Internal.missingRequiredFields(screenshotH, "screenshotH");
                        }

                        int heightValue = screenshotH;
                        // Example: tag 1 bytes with tag 2 value 10, tag 3 value 20, tag 4 value
                        // 300 and tag 5 value 400 give a frame at x 10, y 20, 300 wide and 400
                        // high.
                        return new CustomFrame(image, xValue, yValue, widthValue, heightValue, unknownFields);
                    }

                    switch(tag) {
                        case 1:
                            image = ProtoAdapter.BYTES.decode(reader);
                            break;
                        case 2:
                            screenshotX = ProtoAdapter.INT32.decode(reader);
                            break;
                        case 3:
                            screenshotY = ProtoAdapter.INT32.decode(reader);
                            break;
                        case 4:
                            screenshotW = ProtoAdapter.INT32.decode(reader);
                            break;
                        case 5:
                            screenshotH = ProtoAdapter.INT32.decode(reader);
                            break;
                        // Any other tag goes to reader.readUnknownField(tag) and is stored in no field.
                        default:
                            // The reader keeps the skipped bytes; they come back in unknownFields
                            // and encode writes them out again.
                            reader.readUnknownField(tag);
                    }
                }
            }
        };
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
