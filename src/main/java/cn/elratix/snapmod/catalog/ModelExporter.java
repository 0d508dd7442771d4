/*
 * Converts between a stored model with its frames and a protobuf model file on disk, using Wire's
 * generated CustomModel adapter. exportModel reads each frame's image bytes, packs them with the
 * frame's screenshot rectangle into CustomFrame messages, wraps those with the model name and
 * screen size, encodes the result and writes it to a ".mod" file; importModel reads a file and
 * decodes it back. Both return cold Observables, so no file is touched until subscription, and
 * with no scheduler set the work runs on the subscribing thread.
 */
package cn.elratix.snapmod.catalog;

import cn.elratix.snapmod.db.entity.Frame;
import cn.elratix.snapmod.db.entity.ModelWithFrame;
import cn.elratix.snapmod.proto.CustomFrame;
import cn.elratix.snapmod.proto.CustomModel;

import com.blankj.utilcode.util.FileIOUtils;
import com.squareup.wire.ProtoAdapter;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public final class ModelExporter {

    public static final ModelExporter INSTANCE = new ModelExporter();

    private ModelExporter() {
    }

    /**
     * Emits a single true on success; any failure, including a read or encode exception inside the
     * maps, ends the stream with an error instead.
     */
    public final Observable<Boolean> exportModel(ModelWithFrame modelWithFrame, File dir) {
        Observable<Boolean> observable = Observable
                .just(modelWithFrame)
                .map(new Function<ModelWithFrame, CustomModel>() {
                    @Override
                    public CustomModel apply(ModelWithFrame model) {
                        List<CustomFrame> customFrames = new ArrayList<>();

                        // Frames keep the order getFrames yields them in, and a model with no
                        // frames exports an empty frame list.
                        for (Frame frame : model.getFrames()) {
                            // The whole image file is loaded into memory, so memory use during
                            // export grows with the sum of all frame file sizes.
                            byte[] fileByteArray = FileIOUtils.readFile2BytesByStream(frame.filePath());
                            ByteString body = ByteString.of(fileByteArray, 0, fileByteArray.length);
                            CustomFrame customFrame = new CustomFrame(body,
                                    frame.getScreenshotX(),
                                    frame.getScreenshotY(),
                                    frame.getScreenshotW(),
                                    frame.getScreenshotH(),
                                    null, 32, null);

                            customFrames.add(customFrame);
                        }

                        return new CustomModel(model.getModel().getName(),
                                model.getModel().getScreenW(),
                                model.getModel().getScreenH(),
                                customFrames,
                                null, 16, null);
                    }
                })
                .map(new Function<CustomModel, Boolean>() {
                    @Override
                    public Boolean apply(CustomModel customModel) {
                        // The output is named from the model's name, e.g. name "abc" gives
                        // "abc.mod" in dir; exporting the same name again targets the same file.
                        return FileIOUtils.writeFileFromBytesByStream(
                                new File(dir, customModel.getName() + ".mod"),
                                CustomModel.ADAPTER.encode(customModel));
                    }
                })
                .map(new Function<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean written) {
                        // A false write result becomes a RuntimeException, so subscribers see
                        // failure through onError rather than as a false item.
                        if (written) {
                            return written;
                        } else {
                            throw new RuntimeException("Export fail");
                        }
                    }
                });

        return observable;
    }

    public final Observable<CustomModel> importModel(File file) {
        Observable<CustomModel> observable = Observable
                .just(file)
                .map(new Function<File, CustomModel>() {
                    @Override
                    public CustomModel apply(File modelFile) throws Exception {
                        ProtoAdapter<CustomModel> adapter = CustomModel.ADAPTER;
                        byte[] fileByteArray = FileIOUtils.readFile2BytesByStream(modelFile);
                        // Bytes that do not parse as a CustomModel make decode throw, which
                        // reaches the subscriber as an error.
                        return adapter.decode(fileByteArray);
                    }
                });

        return observable;
    }
}
