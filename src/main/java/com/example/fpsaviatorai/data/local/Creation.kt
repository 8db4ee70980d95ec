package com.example.fpsaviatorai.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.example.fpsaviatorai.data.model.GenerationType

/** Room entity describing one generated creation in the local gallery. */
@Entity(tableName = "creations")
data class Creation(
    @PrimaryKey val id: String,
    val type: String,          // GenerationType name
    val prompt: String,
    val model: String,
    val aspectLabel: String,
    val seed: Int,
    val localPath: String,     // absolute path to downloaded file
    val remoteUrl: String,     // original generation URL
    val createdAt: Long,
    val isFavorite: Boolean = false
) {
    /** Restores the enum from the stored name, falling back to IMAGE. */
    val generationType: GenerationType
        get() = runCatching { GenerationType.valueOf(type) }.getOrDefault(GenerationType.IMAGE)
}
