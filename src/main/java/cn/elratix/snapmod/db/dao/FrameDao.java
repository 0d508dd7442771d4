/*
 * Room access to the frames table: inserting frames, reading the lowest id, and deleting a model's
 * frames.
 */
package cn.elratix.snapmod.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.elratix.snapmod.db.entity.Frame;

import java.util.List;

@Dao
public interface FrameDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Frame frame);

    /**
     * Conflicting rows are skipped here, while the single-frame insert overwrites them.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insert(List<Frame> frames);

    @Query("SELECT _id FROM FRAMES ORDER BY _id ASC LIMIT 1")
    long loadMinId();

    @Query("DELETE FROM FRAMES WHERE model_id = :modelId")
    void deleteByModelId(long modelId);
}
