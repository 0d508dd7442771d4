package cn.elratix.snapmod.catalog;

import cn.elratix.snapmod.db.entity.Frame;
import cn.elratix.snapmod.db.entity.ModelWithFrame;
import cn.elratix.snapmod.proto.CustomFrame;
import cn.elratix.snapmod.proto.CustomModel;

import com.blankj.utilcode.util.FileIOUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class ModelExporter {

    public static final ModelExporter INSTANCE = new ModelExporter();

    private ModelExporter() {
    }

    /**
     * Each frame image is read whole into memory, so peak memory grows with the total size of all
     * frame files.
     */
    public final d.b.m_2<Boolean> exportModel(ModelWithFrame modelWithFrame, File dir) {
        d.b.m_2<Boolean> observable = d.b.m_2
                .a(modelWithFrame)
                .b(new d.b.w.f_2<ModelWithFrame, CustomModel>() {
                    @Override
                    public CustomModel apply(ModelWithFrame model) {
                        List<CustomFrame> customFrames = new ArrayList<>();

                        for (Frame frame : model.getFrames()) {
                            byte[] fileByteArray = FileIOUtils.readFile2BytesByStream(frame.filePath());
                            i.h_2 body = i.h_2.h.a(fileByteArray, 0, fileByteArray.length);
                            // The frame keeps the screenshot rectangle as x, y, w, h in that
                            // order.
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
                .b(new d.b.w.f_2<CustomModel, Boolean>() {
                    @Override
                    public Boolean apply(CustomModel it) {
                        // The output is named from the model's code, e.g. code "abc" gives
                        // "abc.mod" in dir; exporting the same code again targets the same file.
                        return FileIOUtils.writeFileFromBytesByStream(
                                new File(dir, it.getCode() + ".mod"),
                                CustomModel.ADAPTER.a(it));
                    }
                })
                .b(new d.b.w.f_2<Boolean, Boolean>() {
                    @Override
                    public Boolean apply(Boolean it) {
                        // A false write result is turned into an exception so a failed export
                        // reaches the error path instead of arriving as a value.
                        if (it) {
                            return it;
                        } else {
                            throw new RuntimeException("Export fail");
                        }
                    }
                });

        return observable;
    }

    /**
     * Reads the whole file and decodes it with the same adapter used for export, so only files
     * written by exportModel are expected.
     */
    public final d.b.m_2<CustomModel> importModel(File file) {
        d.b.m_2<CustomModel> observable = d.b.m_2
                .a(file)
                .b(new d.b.w.f_2<File, CustomModel>() {
                    @Override
                    public CustomModel apply(File it) throws Exception {
                        c.f.a.e_2<CustomModel> adapter = CustomModel.ADAPTER;
                        byte[] fileByteArray = FileIOUtils.readFile2BytesByStream(it);
                        return adapter.a(fileByteArray);
                    }
                });

        return observable;
    }
}
