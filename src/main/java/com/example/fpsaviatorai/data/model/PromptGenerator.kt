/*
 * Produces random text prompts for image, video and audio generation from fixed in-memory word
 * banks. The public entry point, random, branches on GenerationType. Video and audio requests
 * return one stored sentence unchanged. Image prompts are built by buildImagePrompt from one pick
 * each from the subject, style, lighting and quality lists, plus an optional camera pick. Every
 * pick uses the default kotlin.random source, so calls need no setup or ordering, and repeated
 * calls can return identical text. All banks are read-only lists held by the object, and nothing
 * changes between calls, so callers share no mutable state.
 */
package com.example.fpsaviatorai.data.model

import kotlin.random.Random

/**
 * As a Kotlin object it has a single instance, created on first access. Its lists are built once
 * at that point and then shared by every caller. It keeps no per-call state, so random can be
 * called from anywhere without construction and without keeping a reference.
 */
object PromptGenerator {

    /**
     * Subject phrases that open every image prompt. They are arranged as ten commented groups of
     * eighteen entries each, 180 in total. The group headings are only comments, and selection is
     * uniform over the flat list, so a group with more entries would be drawn proportionally more
     * often. Each entry is a full noun phrase so it reads naturally as the head of the
     * comma-joined prompt. Some entries contain their own commas, such as the harvest table or
     * hacker den lines, so a finished prompt cannot be split back into its parts on ", ".
     */
    private val imageSubjects = listOf(
        // People
        "an elderly fisherman mending nets on a weathered wooden dock at dawn",
        "a young ballet dancer catching her breath backstage between rehearsal numbers",
        "a street vendor laughing while ladling soup into a customer's bowl",
        "a tattooed barista resting against the counter during a quiet morning lull",
        "a grandmother in a headscarf shelling peas on her front porch steps",
        "a construction worker wiping sweat from his brow during a midday break",
        "a teenage skateboarder grinning after landing a trick in an empty plaza",
        "a violinist with closed eyes lost in concentration during an outdoor performance",
        "a market florist arranging tulips with soil-stained hands and rolled sleeves",
        "a fisherwoman hauling crab pots aboard a small harbor boat",
        "a retired schoolteacher reading a worn novel on a park bench",
        "a young mother carrying her toddler through a crowded train platform",
        "a blacksmith examining glowing metal at his cluttered workshop bench",
        "a coffee farmer holding ripe red cherries in cupped weathered palms",
        "a drummer mid-beat sweating under a small dim club stage",
        "a baker dusting flour across a long wooden counter before opening",
        "a nomadic herder leaning on a staff beside grazing mountain goats",
        "a tired nurse pausing in a hospital corridor at the end of her shift",
        // Scenery
        "a glacial valley carved between towering granite peaks dusted with fresh snow",
        "waves crashing against jagged black sea stacks along a rugged coastline",
        "a winding river threading through an ancient pine forest below cloud-wreathed summits",
        "a vast desert of rippling dunes meeting a distant rocky mesa",
        "a thundering waterfall plunging into a misty emerald gorge below",
        "a remote alpine lake mirroring snow-capped mountains and drifting clouds",
        "rolling green hills of a highland moor dotted with wildflowers",
        "a frozen fjord flanked by sheer cliffs and hanging ice",
        "a coral atoll ringed by turquoise lagoon and crashing reef surf",
        "a lone weathered tree clinging to a windswept seaside bluff",
        "towering redwood giants rising from a fern-carpeted forest floor",
        "a volcanic crater lake nestled among barren ash-grey slopes",
        "a sweeping savanna stretching toward distant blue mountain ranges",
        "kelp-draped tide pools beneath dramatic ocean cliffs at low tide",
        "a meandering canyon river cutting through layered red rock walls",
        "a mountain meadow bursting with lupine beneath a glacier-fed stream",
        "an iceberg drifting through a calm arctic sea near rocky shores",
        "a cascading series of pools tumbling down a moss-covered mountainside",
        // Sci-fi
        "a towering megacity skyline crisscrossed by elevated maglev trains and hovering transport pods",
        "a rain-soaked neon alley crowded with holographic billboards and tangled overhead cables",
        "a lone cybernetic courier crossing a rooftop walkway above a sprawling neon metropolis",
        "an android repair workshop filled with disassembled humanoid limbs and glowing circuit boards",
        "a vast orbital space station with rotating rings overlooking a distant blue planet",
        "a street vendor stall selling cybernetic implants beneath flickering kanji signage",
        "a sleek hovercar speeding along a suspended highway between mirrored glass towers",
        "a derelict factory reclaimed by glowing bioluminescent moss and rusted robotic arms",
        "a holographic ramen bar packed with patrons and translucent floating menu panels",
        "a hacker den lined with stacked monitors, exposed wiring, and floating data interfaces",
        "a colossal humanoid mech standing guard at the entrance of a fortified city gate",
        "an underground transit hub where commuters board sleek capsule trains amid steam vents",
        "a rooftop garden of bioengineered plants overlooking a smog-shrouded industrial district",
        "a futuristic marketplace bustling with drones, robotic merchants, and floating cargo crates",
        "a desert outpost of solar arrays and antennae beside a half-buried crashed spacecraft",
        "a vertical slum of stacked container homes connected by precarious metal catwalks",
        "a control room with curved panoramic windows facing a glittering nighttime cityscape",
        "a wandering explorer in an exosuit traversing a cavern of glowing alien crystals",
        // Fantasy
        "a slumbering dragon coiled around a moss-covered ruined castle tower",
        "twin griffins nesting on a windswept cliff above crashing ocean waves",
        "a unicorn drinking from a glowing pool in an enchanted forest glade",
        "floating islands connected by waterfalls suspended over a vast misty canyon",
        "a phoenix rising from embers atop an ancient volcanic mountain peak",
        "mermaids gathered around a sunken coral palace in turquoise depths",
        "a wise old wizard's spiral tower overgrown with luminous climbing vines",
        "a herd of pegasi galloping across rolling cloud banks at dusk",
        "a colossal stone golem guarding the gates of a forgotten kingdom",
        "fairies dancing among giant glowing mushrooms in a hidden hollow",
        "a sea serpent surfacing beside a tiny fishing village on stilts",
        "an elven city carved into the trunks of immense silver trees",
        "a centaur archer standing watch at the edge of a misty meadow",
        "a crystal cavern home to a sleeping ice dragon and frozen waterfalls",
        "a kraken's tentacles rising around a wooden galleon in stormy seas",
        "a flock of tiny dragons swirling around a floating wizard's lantern",
        "a magical bridge of light spanning a chasm toward a mountaintop temple",
        "a forest spirit with antlers cloaked in flowers and trailing ivy",
        // Wildlife
        "a lone wolf standing atop a windswept cliff above a frozen valley",
        "a herd of elephants crossing a flooded river during the rainy season",
        "a snow leopard prowling along a jagged mountain ridge at high altitude",
        "a bald eagle plunging toward a churning river beneath a waterfall",
        "a pride of lions resting on a rocky outcrop overlooking the savanna",
        "a polar bear leaping between cracking ice floes in the arctic sea",
        "a humpback whale breaching beside a small fishing boat in open ocean",
        "a herd of wild horses galloping through a dust storm across the plains",
        "a tiger emerging from tall reeds at the edge of a misty swamp",
        "an osprey clutching a fish above a storm-tossed coastal shoreline",
        "a grizzly bear catching salmon in a roaring waterfall rapids",
        "a flock of flamingos wading through a cracked salt flat at sunset",
        "a mountain goat balanced on a sheer rock face above a deep gorge",
        "a pack of arctic wolves crossing a vast snow-covered tundra",
        "a giant crocodile lunging from a muddy riverbank toward wildebeest",
        "a peregrine falcon diving past towering canyon walls and red cliffs",
        "a bison wading through deep snow during a fierce blizzard",
        "a great white shark circling beneath a swirling school of fish",
        // Architecture
        "a spiral staircase winding up through a sunlit marble atrium",
        "a reading nook tucked beneath a sloped attic window with stacked books",
        "a Moroccan riad courtyard with a tiled fountain and arched colonnades",
        "a snow-covered alpine cabin with a crackling stone fireplace inside",
        "a Japanese tea room with tatami mats and a paper sliding door",
        "a grand library hall lined with towering oak shelves and ladders",
        "a glass conservatory filled with hanging ferns and a wicker armchair",
        "a coastal villa terrace overlooking turquoise sea and whitewashed cliffs",
        "a velvet-draped canopy bed in a cluttered bohemian bedroom",
        "a Gothic cathedral interior with ribbed vaults and stained-glass rose window",
        "a rustic farmhouse kitchen with copper pots and a wooden dining table",
        "a futuristic curved skyscraper lobby with a cascading indoor waterfall",
        "a treehouse cabin nestled among ancient mossy forest branches",
        "a Venetian palazzo balcony above a canal lined with gondolas",
        "a loft apartment with exposed brick walls and a record player corner",
        "a desert adobe dwelling with carved wooden beams and woven rugs",
        "a botanical greenhouse with a winding path through tropical palms",
        "a fireside den with a worn leather sofa and floor-to-ceiling bookcases",
        // Objects
        "a tower of dripping pancakes crowned with melting butter and berries",
        "a frosted glass of citrus soda with bubbling effervescence and a lime wedge",
        "a glistening cheeseburger with oozing cheese and toasted sesame bun",
        "a swirl of espresso crema atop a ceramic cup beside coffee beans",
        "a sleek matte perfume bottle resting on smooth river stones",
        "a wedge of dark chocolate cake with a glossy ganache pour",
        "a frothy matcha latte with delicate leaf-patterned foam art",
        "a platter of glistening sushi rolls garnished with roe and ginger",
        "a stack of artisan macarons in pastel hues with crisp shells",
        "a cold-brew coffee bottle surrounded by scattered ice cubes",
        "a charred ribeye steak topped with herbed compound butter",
        "a tall milkshake overflowing with whipped cream and cookie crumbs",
        "a minimalist skincare jar nestled among fresh aloe leaves",
        "a wooden board of crusty bread, oozing cheese, and ripe figs",
        "a coupe glass of sparkling rose wine with floating raspberries",
        "a bowl of ramen with a soft egg, scallions, and rising steam",
        "a sculpted bar of soap surrounded by lavender sprigs and petals",
        "a honey jar with a wooden dipper drizzling golden threads",
        // Surreal
        "a melting grandfather clock draped over a leafless tree in an endless desert",
        "a staircase folding into itself beneath a sky filled with floating doors",
        "a human silhouette dissolving into a flock of paper birds mid-flight",
        "an ocean wave frozen into glass shards suspended above a checkered floor",
        "a giant eye blooming from the center of a wilting marble rose",
        "a city skyline growing upside down from the roots of a single tree",
        "a faceless figure carrying its own shadow folded under one arm",
        "fish swimming through clouds above a submerged piano in a meadow",
        "a labyrinth of mirrors reflecting a moon that has cracked open",
        "an umbrella sheltering a tiny galaxy from a rain of golden keys",
        "a chessboard tilting into a whirlpool where the pieces become birds",
        "a man's profile constructed entirely from interlocking floating mountains",
        "a candle flame frozen as a glass blossom on an empty banquet table",
        "two hands pulling open a zipper in the fabric of the night sky",
        "a spiral staircase descending into a still pool of liquid mercury",
        "an hourglass leaking sand that transforms into a marching crowd of ants",
        "a whale drifting through a cathedral filled with floating jellyfish lanterns",
        "a doorway standing alone in a field where rivers flow vertically upward",
        // Vehicles and machines
        "a vintage tractor plowing furrows through a misty autumn farm field",
        "a brass deep-sea diving helmet resting on weathered dock planks",
        "a hot air balloon drifting above a patchwork of vineyards",
        "a mechanic's workbench cluttered with wrenches gears and oily rags",
        "a cherry-red motorcycle leaning against a brick alley wall",
        "an old steam locomotive crossing a tall stone railway viaduct",
        "a drone hovering over a terraced rice paddy at harvest",
        "a wooden sailboat with billowing sails cutting across open water",
        "an antique typewriter beside a stack of yellowed letters",
        "a yellow excavator digging a deep trench at a construction site",
        "a polished chrome espresso machine on a tiled cafe counter",
        "a cable car climbing a steep snow-dusted mountain slope",
        "a row of pinball machines glowing inside a retro arcade",
        "a fire engine parked outside a station with ladders extended",
        "a submarine periscope breaking the surface of calm gray seas",
        "a wind turbine towering over rolling green coastal hills",
        "a classic convertible cruising a winding desert highway at dusk",
        "a watchmaker's table scattered with tiny cogs springs and tweezers",
        // Holidays
        "snow-covered cabin nestled among pine trees with smoke curling from its chimney",
        "children building a plump snowman wearing a scarf in a quiet backyard",
        "winding country lane blanketed in fresh snow flanked by frosted hedgerows",
        "cozy living room with a decorated fir tree and wrapped gifts beneath it",
        "wreath of holly berries and evergreen boughs hanging on a wooden front door",
        "ice skaters gliding across a frozen pond ringed by snow-laden trees",
        "maple grove ablaze with crimson and golden autumn foliage along a stream",
        "rustic farmhouse porch piled with orange pumpkins and dried cornstalks",
        "scattering of fallen oak and maple leaves across a cobblestone walkway",
        "harvest table laden with squash, apples, gourds, and woven baskets",
        "lantern-lit night market with paper lanterns strung between wooden stalls",
        "outdoor festival square crowded with colorful tents and fluttering banners",
        "string of glowing diya oil lamps arranged along a rangoli-decorated doorstep",
        "bonfire crackling in an open field as families gather around the flames",
        "carved jack-o-lanterns glowing on the steps of an old front porch",
        "festive parade float adorned with flowers winding through a crowded street",
        "snowy alpine village street lined with timbered chalets and twinkling garlands",
        "rolling vineyard hillside turning amber and russet under a crisp autumn sky"
    )

    /**
     * Twenty-two art-style tags. Exactly one is appended directly after the subject in every image
     * prompt, whatever the subject is.
     */
    private val styles = listOf(
        "cinematic", "photorealistic", "oil painting", "watercolor", "anime", "3d render",
        "low poly", "vaporwave", "pixel art", "concept art", "digital painting", "pencil sketch",
        "comic book", "pop art", "surrealism", "impressionist", "cyberpunk", "steampunk",
        "minimalist", "isometric", "claymation", "matte painting"
    )

    /**
     * Sixteen lighting tags. One is always the third part of an image prompt, after the style.
     */
    private val lighting = listOf(
        "golden hour", "soft window light", "neon glow", "volumetric rays", "moody backlight",
        "studio lighting", "rim light", "dramatic shadows", "blue hour", "candlelight",
        "harsh sunlight", "diffused light", "spotlight", "ambient glow", "bioluminescent", "low key"
    )

    /**
     * Fourteen camera and lens tags. This is the only optional bank: buildImagePrompt includes one
     * on roughly half of its calls, decided by a coin flip.
     */
    private val camera = listOf(
        "85mm portrait", "wide angle", "macro", "drone shot", "shallow depth of field",
        "bokeh", "fisheye", "telephoto", "low angle", "overhead shot", "close-up",
        "tilt-shift", "long exposure", "dutch angle"
    )

    /**
     * Twelve quality tags. One is always the last part of an image prompt, so the final
     * comma-separated part always comes from this list.
     */
    private val quality = listOf(
        "ultra detailed", "8k", "sharp focus", "highly detailed", "masterpiece",
        "hyperrealistic", "high resolution", "intricate detail", "award winning",
        "professional", "crisp", "fine detail"
    )

    /**
     * Twenty-four complete video prompts that are returned verbatim. No style, lighting or camera
     * tags are added to them. Each already combines a camera move, a subject and a lighting cue in
     * one sentence, so any edit here changes the returned text directly.
     */
    private val videoPrompts = listOf(
        "Slow dolly-in on a lone lighthouse keeper at dawn, golden mist drifting across weathered cliffs",
        "Aerial orbit around a snow-capped mountain peak, soft sunrise glow piercing thin alpine clouds",
        "Tracking shot following a cyclist down a neon-lit Tokyo alley, rain reflecting magenta signs",
        "Timelapse of bustling city traffic at dusk, light trails streaking beneath glowing skyscrapers",
        "Slow-motion close-up of a hummingbird sipping nectar, soft backlight catching iridescent wings",
        "Smooth crane shot rising over a lavender field at golden hour, gentle breeze rippling purple rows",
        "Handheld tracking of a chef plating dessert, warm kitchen light glinting off polished steel",
        "Drone flyover of turquoise coastal cliffs, midday sun sparkling on rolling Mediterranean waves",
        "Push-in on an astronaut gazing through a station window, blue earthlight washing the cabin",
        "Timelapse of storm clouds gathering over golden prairie, lightning flickering in deep dusk shadows",
        "Slow pan across a misty redwood forest, dawn sunbeams streaming between towering ancient trunks",
        "Orbiting shot of a vintage car on a desert highway, harsh noon sun shimmering on chrome",
        "Slow-motion shot of a surfer carving a glassy wave, late afternoon light spraying golden mist",
        "Dolly-out from a violinist on an empty stage, single spotlight fading into velvet darkness",
        "Tracking shot through a snowy pine forest, soft overcast light dusting branches with powder",
        "Timelapse of a blooming rose unfurling, warm studio light glowing against deep black backdrop",
        "Aerial tracking of a kayaker on a winding emerald river, dappled morning sun through canopy",
        "Slow push-in on steaming coffee in a rustic cafe, soft window light catching rising vapor",
        "Pan across a desert dune at sunset, long shadows rippling over wind-sculpted amber sand",
        "Orbit around a glowing campfire at night, sparks rising into a star-filled wilderness sky",
        "Slow-motion of a dancer spinning in flowing fabric, warm stage light trailing crimson silk",
        "Drone descent toward a waterfall in tropical jungle, mist glowing in soft diffused daylight",
        "Tracking shot of a train crossing a viaduct, low golden sun flaring between stone arches",
        "Timelapse of the Milky Way wheeling above a silhouetted mountain ridge, cool moonlit foreground"
    )

    /**
     * Eighteen spoken lines, two under each commented tone heading, returned verbatim for audio
     * requests. The headings only group the text. Selection ignores tone, so each line has a 1 in
     * 18 chance per call.
     */
    private val audioLines = listOf(
        // Warm narration
        "Welcome home. We've been saving a seat for you, and we're so glad you finally walked through the door.",
        "Step inside and make yourself comfortable, because everything here was designed with you in mind.",
        // Dramatic narration
        "The storm rolled in without warning, swallowing the coastline whole, and not a single soul saw it coming.",
        "He had one shot left, one breath, one heartbeat between victory and everything falling apart.",
        // Meditation scripts
        "Take a slow, easy breath. Let your shoulders drop, and feel the quiet settle gently around you.",
        "Close your eyes for just a moment and notice how peaceful it feels to simply be still.",
        // Motivation talks
        "You were not made to give up. Every setback is just the universe sharpening you for what's next.",
        "Get up, lace up, and remember that the only person you have to outwork is who you were yesterday.",
        // Bedtime stories
        "Once upon a winter long forgotten, a small lantern flickered in a window high above the sleeping village.",
        "And so the traveler followed the river deeper into the woods, never once looking back at the world she left behind.",
        // News-anchor cadence
        "Good evening. Our top story tonight: city officials have unveiled a sweeping plan to transform the downtown waterfront.",
        "Reporting live from the capital, where crowds have gathered to witness a moment many thought would never arrive.",
        // Humorous voiceovers
        "Honestly, who knew that flipping a single pancake could turn into the highlight of my entire morning?",
        "Picture this: a tiny robot, a giant mystery, and one very curious cat caught right in the middle.",
        // Event speech and trailer narration
        "Thank you for being here today; your presence makes this gathering feel a little more like a celebration.",
        "From the first whispered word to the final triumphant chord, this is a journey you will not soon forget.",
        // Market report and breathing cue
        "The numbers are in, the markets are buzzing, and analysts say the coming quarter could change everything.",
        "Breathe in calm, breathe out the noise, and let this gentle moment carry you somewhere softer and slower."
    )

    /**
     * Maps a GenerationType to a prompt string. Because when is used as an expression, it must
     * cover every GenerationType value, so adding a new value fails to compile until a branch is
     * added here. List.random throws NoSuchElementException on an empty list, so every bank used
     * below must stay non-empty or this call will throw.
     */
    fun random(type: GenerationType): String = when (type) {
        // Image is the only type assembled from several parts, and the only one whose output
        // varies in length and structure; see buildImagePrompt.
        GenerationType.IMAGE -> buildImagePrompt()
        // A uniform pick among the 24 fixed sentences. Picks are independent, so two consecutive
        // calls can return the same prompt.
        GenerationType.VIDEO -> videoPrompts.random()
        // The same uniform pick applied to the 18 audio lines, with no tone filter or weighting
        // applied.
        GenerationType.AUDIO -> audioLines.random()
    }

    /**
     * Builds a prompt in a fixed order: subject, style, lighting, optional camera, quality, giving
     * four or five parts. With the lists as shown, there are 180 × 22 × 16 × 12 = 760,320 outcomes
     * without a camera tag. With one there are 14 times that, 10,644,480, for 11,404,800 in total.
     * Because of the coin flip, each camera-less prompt is about 14 times more likely than any
     * single prompt that has a camera tag.
     */
    private fun buildImagePrompt(): String {
        // Starts the list with the subject so it leads the prompt. mutableListOf lets the later
        // adds append in the order they run.
        val parts = mutableListOf(imageSubjects.random())
        // The style is drawn independently of the subject, so a sci-fi subject paired with
        // watercolor is as likely as any other pairing.
        parts.add(styles.random())
        // Lighting is also independent of both subject and style. A prompt may therefore pair a
        // night-time subject with harsh sunlight; nothing here checks for consistency.
        parts.add(lighting.random())
        // Random.nextBoolean gives an even chance, so about half of all prompts carry a camera
        // tag. When one is present it always sits between lighting and quality, never at the end.
        if (Random.nextBoolean()) parts.add(camera.random())
        // Added last in every case, so quality is the final part whether or not a camera tag was
        // inserted.
        parts.add(quality.random())
        // Joins the parts with a comma and a space, with no trailing separator. Example: subject
        // "a baker dusting flour across a long wooden counter before opening", style watercolor,
        // lighting candlelight, coin true with macro, and quality crisp give "a baker dusting
        // flour across a long wooden counter before opening, watercolor, candlelight, macro,
        // crisp". With the coin false, the macro part is simply absent.
        return parts.joinToString(", ")
    }
}
