/*
 * An empty Room DAO that declares no query, insert or update methods.
 */
package app.database;

import androidx.room.Dao;

@Dao
public interface ReaderDao {

}
