/*
 * Describes a device model as a Wire protobuf message: a name, the screen width and height, and a
 * list of CustomFrame slots. The static ADAPTER writes fields 1 to 3, then each frame as its own
 * field 4 through CustomFrame.ADAPTER. Decoding runs the other way, gathering every field-4 entry
 * into the list and keeping unrecognised fields for re-encoding. Name and both screen sizes are
 * required when decoding; frames may be absent.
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
import java.util.List;

public final class CustomModel extends Message {
    /**
     * Its decode reads a whole model together with every nested frame, and the constructor passes
     * it to Message.
     */
    public static final ProtoAdapter<CustomModel> ADAPTER;
    private final String name;
    private final int screenW;
    private final int screenH;
    /**
     * Never null after construction; decode passes an empty list when no field 4 appears.
     */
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

    /**
     * The list is kept by reference, so its contents must not change afterwards, or equals and the
     * cached hashCode would no longer agree.
     */
    public CustomModel(String name, int screenW, int screenH, List<CustomFrame> frames, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        Intrinsics.checkParameterIsNotNull(name, "name");
        Intrinsics.checkParameterIsNotNull(frames, "frames");
        Intrinsics.checkParameterIsNotNull(unknownFields, "unknownFields");
        this.name = name;
        this.screenW = screenW;
        this.screenH = screenH;
        this.frames = frames;
    }

    // Default-argument constructor: bit 8 of the mask selects no frames, bit 16 empty unknown fields.
    public CustomModel(String name, int screenW, int screenH, List frames, ByteString unknownFields, int mask, DefaultConstructorMarker marker) {
        // Example: mask 24 sets both bits and gives an empty frames list and ByteString.EMPTY
        // whatever was passed, while mask 8 alone keeps the passed unknown fields.
        this(name, screenW, screenH, (mask & 8) != 0 ? CollectionsKt.emptyList() : frames, (mask & 16) != 0 ? ByteString.EMPTY : unknownFields);
    }

    /**
     * Wire 3 asks every message for a builder; this message is built through its constructor.
     */
    @Override
    public Message.Builder newBuilder() {
        // Always throws; make a changed model by calling a constructor with the new values.
        throw new UnsupportedOperationException("CustomModel has no builder");
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof CustomModel)) {
            return false;
        } else {
            CustomModel model = (CustomModel) other;
            // Frames are compared last with List equality, which compares the frames in order,
            // each with CustomFrame.equals.
            return !Intrinsics.areEqual(this.unknownFields(), model.unknownFields()) ? false : (!Intrinsics.areEqual(this.name, model.name) ? false : (this.screenW != model.screenW ? false : (this.screenH != model.screenH ? false : Intrinsics.areEqual(this.frames, model.frames))));
        }
    }

    @Override
    public int hashCode() {
        int result;
        // Same cache as CustomFrame: 0 in hashCode means not yet computed.
        if ((result = this.hashCode) != 0) {
            return result;
        } else {
            result = this.unknownFields().hashCode();
            // Example: unknownFields() hash 0, name hash 1, screenW 1080, screenH 1920 gives 1, then
            // 1117, then 43249. The frames step then yields 1600213 plus the frames hash.
            result = ((result * 37 + this.name.hashCode()) * 37 + this.screenW) * 37 + this.screenH;
            // The List hash depends on order, so the same frames in a different order give a
            // different model hash.
            result = result * 37 + this.frames.hashCode();
            this.hashCode = result;
            return result;
        }
    }

    @Override
    public String toString() {
        ArrayList parts = new ArrayList();
        parts.add("name=" + this.name);
        parts.add("screenW=" + this.screenW);
        parts.add("screenH=" + this.screenH);
        // An empty frames list is left out of the text, unlike the three scalar fields.
        if (!this.frames.isEmpty()) {
            parts.add("frames=" + this.frames);
        }

        return CollectionsKt.joinToString(parts, ", ", "CustomModel{", "}", -1, "...", null);
    }

    static {
        new Companion(null);
        ADAPTER = new ProtoAdapter<CustomModel>(FieldEncoding.LENGTH_DELIMITED, (CustomModel.class)) {
            @Override
            public CustomModel redact(CustomModel value) {
                return value;
            }

            @Override
            public int encodedSize(CustomModel value) {
                Intrinsics.checkParameterIsNotNull(value, "value");
                // Must stay in step with encode(writer, value): same fields, same numbers,
                // unknownFields() last.
                return ProtoAdapter.STRING.encodedSizeWithTag(1, value.getName()) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.getScreenW()) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.getScreenH()) + CustomFrame.ADAPTER.asRepeated().encodedSizeWithTag(4, value.getFrames()) + value.unknownFields().size();
            }

            @Override
            public void encode(ProtoWriter writer, CustomModel value) throws java.io.IOException {
                Intrinsics.checkParameterIsNotNull(writer, "writer");
                Intrinsics.checkParameterIsNotNull(value, "value");
                ProtoAdapter.STRING.encodeWithTag(writer, 1, value.getName());
                ProtoAdapter.INT32.encodeWithTag(writer, 2, value.getScreenW());
                ProtoAdapter.INT32.encodeWithTag(writer, 3, value.getScreenH());
                // asRepeated writes one field-4 entry per frame, each a length-prefixed
                // CustomFrame; an empty list writes nothing.
                CustomFrame.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.getFrames());
                // Unknown fields always go after the frames, so a re-encoded model keeps them,
                // though possibly in a different position than they arrived in.
                writer.writeBytes(value.unknownFields());
            }

            @Override
            public CustomModel decode(ProtoReader reader) throws java.io.IOException {
                Intrinsics.checkParameterIsNotNull(reader, "reader");
                // Filled in place during the loop, so a message with no field 4 yields an empty
                // list and repeated entries build up in arrival order.
                ArrayList frames = new ArrayList();
                long token = reader.beginMessage();
                String name = null;
                Integer screenW = null;
                Integer screenH = null;

                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        ByteString unknownFields = reader.endMessageAndGetUnknownFields(token);
                        // name, screenW and screenH are required; a decode missing any of them
                        // throws an IllegalStateException.
                        if (name == null) {
                            throw Internal.missingRequiredFields(name, "name");
                        }

                        if (screenW == null) {
                            throw Internal.missingRequiredFields(screenW, "screenW");
                        }

                        int widthValue = screenW;
                        if (screenH == null) {
                            throw Internal.missingRequiredFields(screenH, "screenH");
                        }

                        // screenH is unboxed here; it cannot be null, since the check above would
                        // have thrown.
                        return new CustomModel(name, widthValue, screenH, frames, unknownFields);
                    }

                    switch(tag) {
                        case 1:
                            name = ProtoAdapter.STRING.decode(reader);
                            break;
                        case 2:
                            screenW = ProtoAdapter.INT32.decode(reader);
                            break;
                        case 3:
                            screenH = ProtoAdapter.INT32.decode(reader);
                            break;
                        case 4:
                            // Each entry is a nested message; CustomFrame.ADAPTER throws if that
                            // frame lacks a required field, which fails the whole model.
                            frames.add(CustomFrame.ADAPTER.decode(reader));
                            break;
                        default:
                            // Unrecognised tags are skipped into the unknown-field buffer that
                            // endMessageAndGetUnknownFields returns.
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
