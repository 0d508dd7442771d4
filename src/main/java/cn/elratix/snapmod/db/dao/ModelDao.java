/*
 * Room queries over the models table: replacing inserts, delete by id, and loads returning models
 * with their frames or one model per brand.
 */
package cn.elratix.snapmod.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;

import cn.elratix.snapmod.db.entity.Model;
import cn.elratix.snapmod.db.entity.ModelWithFrame;

import java.util.List;

@Dao
public interface ModelDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Model entity);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(List<Model> entities);

    @Query("DELETE FROM MODELS WHERE _id = :id")
    void delete(long id);

    /**
     * Runs the model query and its related frame query in one transaction so they read consistent
     * data.
     */
    @Transaction
    @Query("SELECT * FROM MODELS WHERE _id = :id")
    ModelWithFrame load(long id);

    @Transaction
    @Query("SELECT * FROM MODELS")
    List<ModelWithFrame> loadAllWithFrame();

    @Transaction
    @Query("SELECT * FROM MODELS WHERE brandId = :brandId ORDER BY name")
    List<ModelWithFrame> loadByBrand(long brandId);

    /**
     * Rows with brandId 0 are excluded, and grouping returns one model per brand without fixing
     * which one.
     */
    @Query("SELECT * FROM MODELS WHERE brandId != 0 GROUP BY brandId")
    List<Model> loadGroupByBrand();

    @Query("SELECT _id FROM MODELS ORDER BY _id ASC LIMIT 1")
    long loadMinId();
}
