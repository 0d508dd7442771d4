/*
 * Maps a brand id to that brand's models with frames by querying the app database's model DAO, and
 * is used as a shared singleton step in an Rx map.
 */
package cn.elratix.snapmod.ui.model.list;

import cn.elratix.snapmod.db.AppDatabase;
import cn.elratix.snapmod.db.entity.ModelWithFrame;

import io.reactivex.functions.Function;

import java.util.List;

final class BrandModelsLoader implements Function<Long, List<ModelWithFrame>> {

    public static final BrandModelsLoader INSTANCE = new BrandModelsLoader();

    public final List<ModelWithFrame> apply(Long brandId) {
        return AppDatabase.Companion.getInstance().model().loadByBrand(brandId);
    }
}
