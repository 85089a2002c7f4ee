package addao;

import androidx.room.RoomDatabase;

import java.util.Collections;
import java.util.List;

public final class AdDaoImpl implements AdDao {
    public AdDaoImpl(RoomDatabase __db) {
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
