package com.example.fpsaviatorai

import com.example.fpsaviatorai.data.local.Creation
import com.example.fpsaviatorai.data.model.GenerationType
import com.example.fpsaviatorai.data.model.PollinationsCatalog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelRulesTest {
    @Test
    fun requiresKeyFollowsTheCatalogThenTheTypesRule() {
        assertFalse(PollinationsCatalog.requiresKey(GenerationType.IMAGE, "flux"))
        assertTrue(PollinationsCatalog.requiresKey(GenerationType.IMAGE, "gptimage"))
        assertFalse(PollinationsCatalog.requiresKey(GenerationType.IMAGE, "unknown-model"))
        assertTrue(PollinationsCatalog.requiresKey(GenerationType.VIDEO, "unknown-model"))
    }

    @Test
    fun unknownStoredTypeFallsBackToImage() {
        val creation = Creation("id", "HOLOGRAM", "p", "m", "1:1", 1, "/x", "u", 0L)
        assertEquals(GenerationType.IMAGE, creation.generationType)
        assertEquals(GenerationType.AUDIO, creation.copy(type = "AUDIO").generationType)
    }
}
