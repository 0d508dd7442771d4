package cn.elratix.snapmod.proto;

import c.f.a.FieldEncoding;
import c.f.a.Message;
import c.f.a.ProtoAdapter;
import c.f.a.ProtoReader;
import c.f.a.ProtoWriter;

import e.t.CollectionsKt;
import e.y.d.DefaultConstructorMarker;
import e.y.d.Intrinsics;
import e.y.d.Reflection;

import i.ByteString;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Fields use numbers 1 to 5 in declaration order. These numbers are the wire contract, so
 * renumbering breaks data already written.
 */
public final class CustomFrame extends Message {
    public static final ProtoAdapter<CustomFrame> ADAPTER;
    private final ByteString image;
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

    public CustomFrame(ByteString image, int screenshotX, int screenshotY, int screenshotW, int screenshotH, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        Intrinsics.b(image, "image");
        Intrinsics.b(unknownFields, "unknownFields");
        this.image = image;
        this.screenshotX = screenshotX;
        this.screenshotY = screenshotY;
        this.screenshotW = screenshotW;
        this.screenshotH = screenshotH;
    }

    // Default-argument constructor: bit 32 of the mask selects empty unknown fields.
    public CustomFrame(ByteString image, int screenshotX, int screenshotY, int screenshotW, int screenshotH, ByteString unknownFields, int mask, DefaultConstructorMarker marker) {
        // Only the mask value 32 is tested; every other bit leaves the arguments as given.
        this(image, screenshotX, screenshotY, screenshotW, screenshotH, (mask & 32) != 0 ? ByteString.g : unknownFields);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CustomFrame)) {
            return false;
        } else {
            CustomFrame frame = (CustomFrame) other;
            // a() is compared first, so two frames with identical fields but differing a() are
            // unequal.
            return !Intrinsics.a(this.a(), frame.a()) ? false : (!Intrinsics.a(this.image, frame.image) ? false : (this.screenshotX != frame.screenshotX ? false : (this.screenshotY != frame.screenshotY ? false : (this.screenshotW != frame.screenshotW ? false : this.screenshotH == frame.screenshotH))));
        }
    }

    @Override
    public int hashCode() {
        int result;
        // e_3 caches the hash, with 0 meaning not yet computed; a hash that really is 0 is
        // recomputed on every call.
        if ((result = this.e_3) != 0) {
            return result;
        } else {
            result = this.a().hashCode();
            // Example: a() hash 0, image hash 1, x=2, y=3, w=4, h=5 gives 1, then 39, 1446, 53506,
            // and finally 1979727 after h.
            result = (((result * 37 + this.image.hashCode()) * 37 + this.screenshotX) * 37 + this.screenshotY) * 37 + this.screenshotW;
            result = result * 37 + this.screenshotH;
            this.e_3 = result;
            return result;
        }
    }

    @Override
    public String toString() {
        // All five fields are always listed, zero values included.
        Collection parts = new ArrayList<>();
        parts.add("image=" + this.image);
        parts.add("screenshotX=" + this.screenshotX);
        parts.add("screenshotY=" + this.screenshotY);
        parts.add("screenshotW=" + this.screenshotW);
        parts.add("screenshotH=" + this.screenshotH);
        return CollectionsKt.a(parts, ", ", "CustomFrame{", "}", 0, null, null, 56, null);
    }

    static {
        new Companion(null);
        // ADAPTER is assigned here during class init; a CustomFrame built before this line would
        // pass null to super.
        ADAPTER = new ProtoAdapter<CustomFrame>(FieldEncoding.LENGTH_DELIMITED, Reflection.a(CustomFrame.class)) {
            @Override
            public int b(CustomFrame value) {
                Intrinsics.b(value, "value");
                return ProtoAdapter.g.a(1, value.getImage()) + ProtoAdapter.c_4.a(2, value.getScreenshotX()) + ProtoAdapter.c_4.a(3, value.getScreenshotY()) + ProtoAdapter.c_4.a(4, value.getScreenshotW()) + ProtoAdapter.c_4.a(5, value.getScreenshotH()) + value.a().k();
            }

            @Override
            public void a(ProtoWriter writer, CustomFrame value) {
                Intrinsics.b(writer, "writer");
                Intrinsics.b(value, "value");
                ProtoAdapter.g.a(writer, 1, value.getImage());
                ProtoAdapter.c_4.a(writer, 2, value.getScreenshotX());
                ProtoAdapter.c_4.a(writer, 3, value.getScreenshotY());
                ProtoAdapter.c_4.a(writer, 4, value.getScreenshotW());
                ProtoAdapter.c_4.a(writer, 5, value.getScreenshotH());
                // Kept last, matching the final term of b.
                writer.a(value.a());
            }

            @Override
            public CustomFrame a(ProtoReader reader) {
                Intrinsics.b(reader, "reader");
                // The token taken before the loop is handed back once tags run out, and what that
                // returns becomes unknownFields.
                long token = reader.a();
                ByteString image = null;
                Integer screenshotX = null;
                Integer screenshotY = null;
                Integer screenshotW = null;
                Integer screenshotH = null;
                // A repeated tag overwrites the earlier value, so the last occurrence wins.
                while (true) {
                    int tag = reader.b();
                    if (tag == -1) {
                        ByteString unknownFields = reader.a(token);
                        Object adapter = CustomFrame.ADAPTER;
                        // All five fields are required: a decode lacking any of them ends in throw
                        // null and never yields a CustomFrame.
                        if (image == null) {
                            c.f.a.j.a.a(image, "image");
                            throw null;
                        }

                        if (screenshotX == null) {
                            c.f.a.j.a.a(screenshotX, "screenshotX");
                            throw null;
                        }

                        int xValue = screenshotX;
                        if (screenshotY == null) {
                            c.f.a.j.a.a(screenshotY, "screenshotY");
                            throw null;
                        }

                        int yValue = screenshotY;
                        if (screenshotW == null) {
                            c.f.a.j.a.a(screenshotW, "screenshotW");
                            throw null;
                        }

                        int widthValue = screenshotW;
                        if (screenshotH == null) {
                            c.f.a.j.a.a(screenshotH, "screenshotH");
                            throw null;
                        }

                        int heightValue = screenshotH;
                        return new CustomFrame(image, xValue, yValue, widthValue, heightValue, unknownFields);
                    }

                    switch(tag) {
                        case 1:
                            image = ProtoAdapter.g.a(reader);
                            break;
                        case 2:
                            screenshotX = ProtoAdapter.c_4.a(reader);
                            break;
                        case 3:
                            screenshotY = ProtoAdapter.c_4.a(reader);
                            break;
                        case 4:
                            screenshotW = ProtoAdapter.c_4.a(reader);
                            break;
                        case 5:
                            screenshotH = ProtoAdapter.c_4.a(reader);
                            break;
                        // Any other tag goes to reader.a(tag) and is stored in no field.
                        default:
                            reader.a(tag);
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
