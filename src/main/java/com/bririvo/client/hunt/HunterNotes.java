/*
 * Supplies one fixed journal line per creature kind, looked up by the path part of the creature's
 * registry identifier. The static initializer fills a private map through note() once, when the
 * class is first used; forType only reads it afterwards, and nothing writes to the map after that.
 * Quarry.all calls forType for every enabled creature in the minecraft namespace and logs each
 * path that comes back null. A key that is missing or misspelled here therefore shows up as a
 * warning naming the real path, while a key that matches no creature is never read and raises
 * nothing.
 */
package com.bririvo.client.hunt;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;

/**
 * The hunter's own words on each creature, in the voice of a journal.
 *
 * <p>Keyed by the creature's path, so every creature of a kind reads the same,
 * and a creature with no entry simply has no note.
 */
public final class HunterNotes {

	/**
	 * Only the static lookup is used; the class is never instantiated.
	 */
	private HunterNotes() {}

	/**
	 * This field must stay above the static block. Static initialisers run in textual order, so if
	 * the block came first, the first note() call would hit a null map while the class loads. A
	 * HashMap is enough because entries are only ever fetched by exact key and their order is
	 * never used.
	 */
	private static final Map<String, String> NOTES = new HashMap<>();

	/** The current note for {@code type}, or null if the hunter has nothing to say about it. */
	public static String forType(final EntityType<?> type) {
		// The namespace is dropped, so a creature from another mod whose path equals a key here,
		// for example its own "cow", reads the vanilla note. A path with no key gives null, which
		// callers must handle; Quarry.all treats null as a note that was never written.
		return NOTES.get(Quarry.id(type).getPath());
	}

	/**
	 * put replaces any earlier value, so if the same id appears twice in the block, only the later
	 * text survives and nothing reports the duplicate. Ids must be written exactly as the registry
	 * path, lowercase with underscores, or forType never finds them.
	 */
	private static void note(final String id, final String text) {
		NOTES.put(id, text);
	}

	static {
		// ==== passive =========================================================
		note("cow", "A cow. It's just a cow. I don't know why I wrote this down, but here we are — first entry, and it's a cow.");
		// Each text is a single string literal split across lines only for layout. The journal
		// receives it as one run of words, with no line break where the source wraps.
		note("pig",
				"Followed me for a mile because I was holding a carrot. Put the carrot away and it forgot I existed. I respect the honesty.");
		note("sheep",
				"I sheared one and it stood there looking betrayed and pink. It grew the wool back by morning and had clearly forgiven me. I have not forgiven myself.");
		note("chicken",
				"Fell off a cliff I had spent ten minutes climbing down. Landed fine. Clucked at me. I threw my pickaxe at nothing in particular.");
		note("rabbit",
				"Small, fast, and completely uninterested in me. I spent an embarrassing amount of the afternoon failing to catch one. The afternoon was not wasted, exactly, but it was close.");
		note("bat",
				"Came out of the dark squeaking and I swung at it so hard I dropped my torch. It was a bat. It weighed nothing. My heart did not care.");

		// ==== hostile =========================================================
		note("creeper",
				"I heard the hiss before I saw it. By the time I turned around, half my wall was gone and so was my inventory. I don't trust silence in caves anymore.");
		note("zombie",
				"The first one came out of the treeline groaning and I understood, immediately and without being told, that night was not for me. I have built a door every single evening since.");
		note("skeleton",
				"It shot me from somewhere I could not see, and then again while I was looking for where the first one came from. There is no dignity in dying to something with no eyes.");
		// The em dash in this text is a non-ASCII character inside the literal. The source has to
		// be compiled as UTF-8 for it to reach the journal unchanged, and the same holds for every
		// other dash in the block.
		note("spider",
				"It came up the wall. Not around it, not through the door — up the wall, sideways, in the dark. I had thought walls meant something.");
		// Lookup is by the whole path, never by prefix, so "cave_spider" does not fall back to the
		// "spider" note. Each kind needs its own entry.
		note("cave_spider",
				"Smaller than its cousin, which felt like good news for about two seconds. Then the poison started and I watched my hearts drain in a corridor too narrow to run back through.");
		note("enderman",
				"I looked at it. That was the whole mistake — I just looked. It screamed and it was suddenly behind me and I have never made eye contact with anything so tall again.");
		note("witch",
				"She drank something and my arrows stopped mattering. Then she threw something and my legs stopped mattering. I left the swamp.");
		note("slime",
				"Killed it and it became two. Killed those and there were four. I stood in a pit of my own making, surrounded, holding a sword, laughing.");
		note("silverfish",
				"Broke one stone block and the wall came alive. They poured out of masonry I had been standing on all morning. Nothing has ever made a corridor feel smaller.");
		note("phantom",
				"It came out of the sky because I had not slept. That is the whole mechanism and knowing it does not help — something up there was keeping count of my nights.");
		note("drowned",
				"It rose out of water I had already decided was safe, holding a trident, and threw it before I finished the thought. I swim differently now.");
		note("husk",
				"A zombie that does not burn. I had built my whole desert plan around the sun doing my work for me, and it walked into daylight and kept coming.");
		note("stray",
				"Its arrow froze me solid in open snow. I could see my base. I simply could not get there fast enough, and that is a new kind of frightening.");
		note("ghast",
				"It was crying. An actual, floating, crying cube with tentacles. I almost felt bad shooting it back — almost.");
		note("blaze",
				"It hung in the air and set the air on fire. Everything in that fortress was already trying to kill me and this thing did it from above, on principle.");
		note("magma_cube",
				"It bounced. That was the worst part — the bouncing. It came apart into smaller bouncing and I was somehow more afraid of the little ones.");
		// The single quotes inside a double-quoted Java string need no escaping, so they are
		// written as plain characters.
		note("zombified_piglin",
				"Walked past a hundred of them without a scratch. Hit one by accident. Learned what the word 'collective' means.");
		// A variant kind gets no note from its base kind. Removing this entry would leave zombie
		// villagers without a note and add "zombie_villager" to the warning, even though "zombie"
		// and "villager" both have one.
		note("zombie_villager",
				"It still had the apron on. I cured it with a golden apple and it went straight back to its stall as though nothing had happened, and I have not been able to look at the others the same way since.");

		// ==== nether ==========================================================
		note("piglin",
				"It watched my hands, not my face. The moment I put the gold away it decided what I was. Everything down here is a transaction.");
		// Keys only need to match a registry path; the section headings are comments and do not
		// affect the lookup.
		note("piglin_brute",
				"No gold in the world was going to help. It did not look at my hands at all, and it broke through my shield like the shield had been a suggestion.");
		note("hoglin",
				"Charged me across a crimson field and put me through a wall. I had been thinking of it as livestock. It had been thinking of me as an obstacle.");
		note("zoglin",
				"Dragged one into the Overworld to see what would happen. What happened is that it stopped caring about anything at all and attacked the first thing it saw, which was me.");
		note("strider",
				"Standing on lava like it was a warm floor, shivering the moment I took it out. I felt awful. I also crossed the lava sea, so.");
		note("wither_skeleton",
				"Taller than me, black as the fortress, and every hit left something in my blood that kept working after it was dead.");

		// The End creatures begin here without a heading. Grouping is only for readers, because
		// the map keeps no order and forType goes straight to the key.
		note("ender_dragon",
				"It came around the towers and the sky went out of my control. I had planned for a fight and got weather instead. Everything I had brought was suddenly the wrong size.");
		note("shulker",
				"A block opened and shot me upward. I have been killed by many things but never before by architecture.");
		note("endermite",
				"It came out of the same air my pearl had gone through, which felt personal, like something had followed me home.");
		note("warden",
				"I didn't see it. I felt it, through the floor, before the sculk even lit up. I've never moved that quietly in my life.");
		// A note for a kind the current world has not enabled stays in the map. Quarry.all filters
		// such kinds out before asking for notes, so this text is read only when forType is called
		// directly for that type.
		note("creaking",
				"It was closer every time I turned around and never once while I was looking. I stopped blinking. That did not help either.");

		// ==== villagers & raiders =============================================
		note("villager",
				"It made a noise at me and went back to what it was doing. I have traded a fortune through that noise since and I still do not know if we understand each other.");
		note("wandering_trader",
				"Appeared out of nowhere offering things I did not need at prices I did not like, then vanished. Two llamas watched the whole negotiation with open contempt.");
		note("pillager",
				"The first crossbow bolt came from the treeline before I saw the banner. Then I saw the banner, and understood there would be more of them.");
		note("vindicator",
				"It ran at me with an axe and did not stop or shout or posture. I have met nothing else in this world so purely committed to the plan.");
		note("evoker",
				"It waved its hands and the ground grew teeth. I had prepared for weapons and this was not a weapon.");
		note("vex",
				"Small, glowing, and straight through the wall I was hiding behind. There is no cover from a thing that does not acknowledge cover.");
		note("ravager",
				"It went through the fence, the wall behind the fence, and most of my confidence. The villagers were screaming. So, briefly, was I.");
		// Whether the call takes one line or two makes no difference to the stored text.
		note("illusioner", "There were five of it and four were lies, and it blinded me before I worked out which. I still do not know where it came from.");

		// ==== golems and figures ==============================================
		note("iron_golem",
				"It stood up between me and a villager I had not even meant to bother, and I have never apologised to something so quickly. Its arms are the size of my whole body.");
		note("snow_golem",
				"Left a little trail of snow wherever it went and threw snowballs that did nothing at all. I built it a shelter from the rain. It melted anyway, later, somewhere warmer.");
		note("copper_golem",
				"Bright as a new coin when I first saw it. It has gone green since and I have not had the heart to scrub it — it looks like it has been standing guard for a hundred years.");
		// Nothing checks these keys against the entity registry. If no entity type has this path,
		// the entry sits in the map unread and causes no warning.
		note("mannequin",
				"It has been standing in the same place for three days wearing my spare helmet. Every time I come around the corner I greet it before I remember.");

		// ==== ridden ==========================================================
		note("horse", "Threw me four times. On the fifth it simply decided the argument was over, and we have not disagreed since.");
		note("donkey",
				"Slower than the horse and carried twice as much without complaining once. I have started thinking of it as the sensible one.");
		note("mule",
				"All of the donkey's patience and none of its interest in me. It carried my gold across a desert and looked bored the entire way.");
		note("llama", "Spat at me. I had done nothing. I checked, several times, and I had genuinely done nothing.");
		// "trader_llama" is its own path, separate from "llama". Both need entries, or the
		// trader's llama would count as a core creature with no note.
		note("trader_llama", "Tied to a stranger and still found time to spit at me. There is a consistency to llamas that I have come to admire from a distance.");
		note("skeleton_horse",
				"Struck by lightning in a storm and out came a rider and a mount made of the same bones. I did not know the weather could do that.");
		note("zombie_horse",
				"Green, silent, and standing in a field like it had been waiting a long time for someone to come along. Nobody I have asked has ever seen one.");
		note("camel",
				"Sat down in the sand mid-journey and would not be argued with. Tall enough that nothing on the ground could reach me up there, which I have since relied on more than once.");
		// Variants whose path adds a prefix or suffix to another kind, such as this one and
		// "camel", are looked up independently.
		note("camel_husk", "Dried out and still walking, in the same sand where the living ones sit and chew. I do not like what it implies about the desert.");

		// ==== water ===========================================================
		note("squid", "Ink everywhere, mine and its. It was trying to leave and I was trying to breathe and neither of us got what we wanted.");
		note("glow_squid", "Lit the whole flooded cave a soft blue for a moment. I forgot I was drowning until I nearly was.");
		note("dolphin",
				"It swam ahead and looked back, swam ahead and looked back, until I followed it to a wreck I would never have found. I have not stopped thinking about the fact that it chose to.");
		note("cod", "A fish. I speared it, cooked it, ate it, and felt nothing in particular. Writing this down mostly for completeness.");
		note("salmon",
				"Swimming upstream against a current I could barely stand in. I ate it, and I did feel a little bad about the effort it had been making.");
		note("tropical_fish",
				"Every single one a different colour, in water bright enough to read by. I put my sword away and just watched for a while, which I do not do often.");
		note("pufferfish",
				"Doubled in size and poisoned me for the crime of swimming nearby. The smallest, angriest thing in the ocean.");
		note("guardian",
				"A single enormous eye and a beam that found me through the water wherever I moved. There is nowhere to hide from something that only needs to look at you.");
		note("elder_guardian",
				"It reached into me from across the monument and made my arms heavy. I mined that whole temple at half speed with it watching.");
		note("turtle",
				"Came ashore to lay eggs on the exact beach it hatched on, which I only learned later and which I think about often. I built a wall around the eggs.");
		note("nautilus", "It came out of the dark water shell first, spiralling, older-looking than anything else down there. I let it go past me.");
		// As with the other variant keys, an exact match is required: "zombie_nautilus" never
		// reads the "nautilus" note, and the "nautilus" entry never answers for it.
		note("zombie_nautilus",
				"The same spiral, gone wrong. It came at me with the slow certainty of something that has all the time in the world.");
		note("axolotl",
				"Pink, ridiculous, and it helped me fight a guardian without being asked. I have carried one in a bucket ever since.");
		note("tadpole",
				"Barely a thing at all — a dot with a tail in warm water. I came back a week later and it was a frog, and I felt oddly proud.");
		note("frog", "Ate something larger than its own head in front of me, without ceremony. I have stopped assuming size means anything.");

		// The overworld animals that follow have no heading. Where they sit in the block affects
		// only readers, not which note forType returns.
		note("polar_bear",
				"It was between me and its cub before I had finished deciding whether to approach. That is the whole story. I got very good at walking backwards.");
		note("wolf",
				"Followed me for an hour after one bone, and put itself between me and a skeleton the same evening. I did not deserve it that quickly.");
		note("fox",
				"Stole a cooked chicken out of my camp while I was looking at the fire. It carried it off in its mouth and I let it, because what was I going to do.");
		note("goat",
				"Rammed me off a mountain I had spent the whole morning climbing. From halfway down, falling, I could see it going back to eating grass.");
		note("panda",
				"Rolled over, sneezed, and fell asleep in the middle of a bamboo forest while I stood there holding a weapon like an idiot.");
		note("ocelot", "Would not come near me no matter how slowly I moved. I have been approved of by wolves and horses, and this one simply left.");
		note("cat", "Sat on the chest I needed. Did not move. Brought me a dead rabbit in the morning as though we had an arrangement.");
		note("parrot",
				"Landed on my shoulder and started imitating the sounds of everything that had ever tried to kill me. It is a strange comfort and a worse warning system.");

		// A note is the same for every creature of a kind, because the key comes from the type and
		// not from the individual entity. One bee, or any other creature, cannot carry a different
		// note from the rest of its kind.
		note("bee",
				"Followed a whole line of them home to find the hive. Took the honey, got stung, and watched the one that stung me curl up and die for it. I have been gentler since.");
		note("sniffer",
				"Enormous, slow, and entirely harmless. It dug up a seed for a plant nobody alive has grown, handed it over, and went back to sniffing.");
		note("armadillo",
				"Rolled into a ball the moment my shadow crossed it. I waited. It waited longer. Eventually I was the one who left.");
		note("allay", "It brought me back something I had dropped and then looked for more, without being asked twice. The only thing in this world that has ever volunteered.");
		note("mooshroom",
				"A cow with mushrooms growing out of it, standing on an island of the same. I milked it into a bowl and got stew, and I still do not want to think about that too hard.");
		// Keys that share a word, such as "ghast" and "happy_ghast", do not collide, since HashMap
		// compares whole strings.
		note("happy_ghast",
				"The same shape that once cried at me from across a lava lake, except this one let me climb on. Flying it over the Overworld felt like an apology I did not earn.");
		note("breeze", "Bounced around the trial chamber like a thrown ball and knocked me off every ledge I found. Nothing I swung at was ever where it had been.");
		note("bogged",
				"Green, dripping, and every arrow it landed left me poisoned as well as shot. A skeleton that learned a second trade.");
		note("parched", "Dried to leather by a sun that never quite let it finish dying. It came out of the heat haze and I mistook it for a rock formation until it moved.");

		// "wither" and "wither_skeleton" are separate keys; neither lookup can return the other's
		// note.
		note("wither",
				"I built it myself. That is the part I keep coming back to — nobody made me do it, and the sky turned black because I stacked four blocks in the wrong order on purpose.");

		// New notes must be added as further note() calls inside this static block. A call outside
		// it would be a statement at class level and would not compile, and an entry added after
		// class initialisation would need a write path that the class does not expose.
		note("giant",
				"Four times the height of a zombie, standing still in a place it had no business being. I did not fight it. I am not sure it was ever finished.");
	}
}
