/*
 * Supplies fixed lists of image, video and audio models, audio voices, style presets and example
 * prompts. modelsFor picks the model list for a generation type, and defaultModelFor and
 * requiresKey both go through it. As a result, the first entry of each list is that type's
 * default, and the free flags decide the key check for any listed id. Nothing here changes at
 * runtime; every member is a read-only val, a constant or a function over them.
 */
package com.example.fpsaviatorai.data.model

import androidx.compose.ui.graphics.Color

/**
 * Pollinations model catalog. Labels are for humans.
 */
object PollinationsCatalog {

    /**
     * Order matters here: flux comes first, so it is the image default that defaultModelFor
     * returns. The three free entries make requiresKey return false; every other listed image id
     * makes it return true.
     */
    val imageModels = listOf(
        GenModel("flux", "Flux", "Best free quality", free = true),
        GenModel("turbo", "Turbo", "Fastest, free", free = true),
        GenModel("sana", "Sana", "Lightweight, free", free = true),
        GenModel("gptimage", "GPT Image", "OpenAI image", free = false),
        GenModel("gpt-image-2", "GPT Image 2", "Latest OpenAI", free = false),
        GenModel("nanobanana", "Nano Banana", "Google Gemini image", free = false),
        GenModel("seedream", "Seedream", "ByteDance, vivid", free = false),
        GenModel("qwen-image", "Qwen Image", "Alibaba, sharp text", free = false),
        GenModel("kontext", "Kontext", "Edit / image-to-image", free = false),
        GenModel("ideogram-v4-turbo", "Ideogram v4", "Best with text", free = false),
        GenModel("grok-imagine", "Grok Imagine", "xAI image", free = false),
    )

    /**
     * Every video entry has free = false, so requiresKey returns true for any listed video id;
     * seedance-pro is first and so is the video default.
     */
    val videoModels = listOf(
        GenModel("seedance-pro", "Seedance Pro", "Cinematic motion", free = false),
        GenModel("seedance-2.0", "Seedance 2.0", "Video + audio", free = false),
        GenModel("veo", "Veo", "High fidelity", free = false),
        GenModel("wan-fast", "Wan Fast", "Quick previews", free = false),
        GenModel("wan-pro", "Wan Pro", "High quality", free = false),
        GenModel("ltx-2", "LTX-2", "Fast generation", free = false),
        GenModel("grok-video-pro", "Grok Video", "xAI video", free = false),
        GenModel("nova-reel", "Nova Reel", "Amazon video", free = false),
    )

    /**
     * Both audio entries are non-free; openai-audio comes first, so defaultModelFor(AUDIO) yields
     * the same id as AUDIO_MODEL.
     */
    val audioModels = listOf(
        GenModel("openai-audio", "OpenAI Voice", "Natural speech", free = false),
        GenModel("openai-audio-large", "OpenAI Voice HD", "Higher quality", free = false),
    )

    /** Voices offered for audio generation. */
    val audioVoices = listOf("alloy", "echo", "fable", "onyx", "nova", "shimmer")

    /**
     * Equals the id of the first audioModels entry; changing one without the other makes them
     * diverge.
     */
    const val AUDIO_MODEL = "openai-audio"

    /**
     * The when covers every enum constant with no else branch, so adding a GenerationType will not
     * compile until it gets a list here.
     */
    fun modelsFor(type: GenerationType): List<GenModel> = when (type) {
        GenerationType.IMAGE -> imageModels
        GenerationType.VIDEO -> videoModels
        GenerationType.AUDIO -> audioModels
    }

    /**
     * Returns the id of the chosen list's first entry, e.g. VIDEO gives seedance-pro. first()
     * throws NoSuchElementException on an empty list, so each model list must keep at least one
     * entry.
     */
    fun defaultModelFor(type: GenerationType): String = modelsFor(type).first().id

    /** Whether a given model id needs the API key; unknown ids fall back to the type's default. */
    fun requiresKey(type: GenerationType, modelId: String): Boolean =
        modelsFor(type).firstOrNull { it.id == modelId }?.free?.not() ?: type.requiresApiKey

    /**
     * Style presets — a label, a description and a prompt suffix folded onto the
     * base prompt.
     */
    val styles = listOf(
        StylePreset("Cinematic", "Film-grade lighting & depth", "cinematic lighting, film grain, shallow depth of field, dramatic, 8k", Color(0xFF8B5CF6)),
        StylePreset("Photoreal", "True-to-life photography", "ultra realistic photograph, 85mm, natural light, fine detail, sharp focus", Color(0xFF22D3EE)),
        StylePreset("Anime", "Stylized 2D animation", "anime style, vibrant, clean lineart, cel shaded, studio quality", Color(0xFFEC4899)),
        StylePreset("3D Render", "Glossy CGI look", "3d render, octane, soft global illumination, subsurface scattering, high detail", Color(0xFF3B82F6)),
        StylePreset("Cyberpunk", "Neon-soaked future", "cyberpunk, neon lights, rain, reflective streets, moody, futuristic city", Color(0xFFF59E0B)),
        StylePreset("Watercolor", "Soft painted texture", "watercolor painting, soft washes, paper texture, delicate, artistic", Color(0xFF22C55E)),
    )

    /** Example prompts, each tagged to a type. */
    val examples = listOf(
        ExamplePrompt("Aurora over peaks", "a snowy mountain range under a vivid aurora, cinematic, reflective lake, ultra detailed", GenerationType.IMAGE),
        ExamplePrompt("Neon street", "a rainy neon-lit tokyo alley at night, cyberpunk, reflections, cinematic, 8k", GenerationType.IMAGE),
        ExamplePrompt("Portrait, freckles", "candid editorial portrait of a woman with freckles, 85mm, soft window light, realistic skin", GenerationType.IMAGE),
        ExamplePrompt("Floating islands", "fantasy floating islands with waterfalls, golden hour, epic scale, volumetric light", GenerationType.IMAGE),
        ExamplePrompt("Drifting clouds", "timelapse of clouds drifting over a desert canyon at sunset, smooth motion", GenerationType.VIDEO),
        ExamplePrompt("Calm narration", "Welcome to Conjure, where your imagination becomes reality.", GenerationType.AUDIO),
    )
}
