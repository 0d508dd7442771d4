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
import java.util.List;

/**
 * Fields 1 to 3 are single values; field 4 repeats once per CustomFrame, so a model carries zero
 * or more frames.
 */
public final class CustomModel extends Message {
    public static final ProtoAdapter<CustomModel> ADAPTER;
    private final String name;
    private final int screenW;
    private final int screenH;
    private final List<CustomFrame> frames;

    public final String getName() {
        return this.name;
    }

    public final int getScreenW() {
        return this.screenW;
    }

    public final int getScreenH() {
        return this.screenH;
    }

    public final List<CustomFrame> getFrames() {
        return this.frames;
    }

    public CustomModel(String name, int screenW, int screenH, List<CustomFrame> frames, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        Intrinsics.b(name, "name");
        Intrinsics.b(frames, "frames");
        Intrinsics.b(unknownFields, "unknownFields");
        this.name = name;
        this.screenW = screenW;
        this.screenH = screenH;
        this.frames = frames;
    }

    // Default-argument constructor: bit 8 of the mask selects no frames, bit 16 empty unknown fields.
    public CustomModel(String name, int screenW, int screenH, List frames, ByteString unknownFields, int mask, DefaultConstructorMarker marker) {
        // Only mask values 8 and 16 are tested; other bits leave the arguments as given.
        this(name, screenW, screenH, (mask & 8) != 0 ? CollectionsKt.a() : frames, (mask & 16) != 0 ? ByteString.g : unknownFields);
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CustomModel)) {
            return false;
        } else {
            CustomModel model = (CustomModel) other;
            // Frames are part of equality, so models that differ only in their frames are unequal.
            return !Intrinsics.a(this.a(), model.a()) ? false : (!Intrinsics.a((Object) this.name, (Object) model.name) ? false : (this.screenW != model.screenW ? false : (this.screenH != model.screenH ? false : Intrinsics.a(this.frames, model.frames))));
        }
    }

    @Override
    public int hashCode() {
        int result;
        // Same cache as CustomFrame: 0 in e_3 means not yet computed.
        if ((result = this.e_3) != 0) {
            return result;
        } else {
            result = this.a().hashCode();
            // Example: a() hash 0, name hash 1, screenW 1080, screenH 1920 gives 1, then 1117,
            // then 43249. The frames step then yields 1600213 plus the frames hash.
            result = ((result * 37 + this.name.hashCode()) * 37 + this.screenW) * 37 + this.screenH;
            result = result * 37 + this.frames.hashCode();
            this.e_3 = result;
            return result;
        }
    }

    @Override
    public String toString() {
        ArrayList parts = new ArrayList();
        parts.add("name=" + this.name);
        parts.add("screenW=" + this.screenW);
        parts.add("screenH=" + this.screenH);
        // An empty frame list is left out of the text, unlike every other field.
        if (!this.frames.isEmpty()) {
            parts.add("frames=" + this.frames);
        }

        return CollectionsKt.a(parts, ", ", "CustomModel{", "}", 0, null, null, 56, null);
    }

    static {
        new Companion(null);
        ADAPTER = new ProtoAdapter<CustomModel>(FieldEncoding.LENGTH_DELIMITED, Reflection.a(CustomModel.class)) {
            @Override
            public int b(CustomModel value) {
                Intrinsics.b(value, "value");
                // Must stay in step with a(writer, value): same fields, same numbers, a() last.
                return ProtoAdapter.h.a(1, value.getName()) + ProtoAdapter.c_4.a(2, value.getScreenW()) + ProtoAdapter.c_4.a(3, value.getScreenH()) + CustomFrame.ADAPTER.a().a(4, value.getFrames()) + value.a().k();
            }

            @Override
            public void a(ProtoWriter writer, CustomModel value) {
                Intrinsics.b(writer, "writer");
                Intrinsics.b(value, "value");
                ProtoAdapter.h.a(writer, 1, value.getName());
                ProtoAdapter.c_4.a(writer, 2, value.getScreenW());
                ProtoAdapter.c_4.a(writer, 3, value.getScreenH());
                CustomFrame.ADAPTER.a().a(writer, 4, value.getFrames());
                writer.a(value.a());
            }

            @Override
            public CustomModel a(ProtoReader reader) {
                Intrinsics.b(reader, "reader");
                // frames starts empty, so a message with no tag-4 entries decodes to an empty list
                // rather than failing.
                ArrayList frames = new ArrayList();
                long token = reader.a();
                String name = null;
                Integer screenW = null;
                Integer screenH = null;

                while (true) {
                    int tag = reader.b();
                    if (tag == -1) {
                        ByteString unknownFields = reader.a(token);
                        Object adapter = CustomModel.ADAPTER;
                        // name, screenW and screenH are required; a decode missing any of them
                        // ends in throw null.
                        if (name == null) {
                            c.f.a.j.a.a(name, "name");
                            throw null;
                        }

                        if (screenW == null) {
                            c.f.a.j.a.a(screenW, "screenW");
                            throw null;
                        }

                        int widthValue = screenW;
                        if (screenH == null) {
                            c.f.a.j.a.a(screenH, "screenH");
                            throw null;
                        }

                        return new CustomModel(name, widthValue, screenH, (List) frames, unknownFields);
                    }

                    switch(tag) {
                        case 1:
                            name = ProtoAdapter.h.a(reader);
                            break;
                        case 2:
                            screenW = ProtoAdapter.c_4.a(reader);
                            break;
                        case 3:
                            screenH = ProtoAdapter.c_4.a(reader);
                            break;
                        case 4:
                            // Each tag-4 entry appends one frame in arrival order. A frame missing
                            // a required field throws, failing the whole model decode.
                            frames.add(CustomFrame.ADAPTER.a(reader));
                            break;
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
