package `in`.ralmerio.ebookreader.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A stored catalog feed (table CATALOG).
 */
@Entity(tableName = "CATALOG")
data class Catalog(
    @PrimaryKey
    @ColumnInfo(name = "ID")
    var id: Long? = null,
    @ColumnInfo(name = "TITLE")
    var title: String,
    @ColumnInfo(name = "HREF")
    var href: String,
    @ColumnInfo(name = "TYPE")
    var type: Int
)
