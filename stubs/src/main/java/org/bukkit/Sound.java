// Stand-in for the Bukkit API's Sound enum (not served by any registry): the sounds that
// Storyline's config.yml names by default.
package org.bukkit;

public enum Sound {
	ENTITY_EXPERIENCE_ORB_PICKUP,
	ENTITY_PLAYER_LEVELUP,
	ENTITY_VILLAGER_NO,
	UI_BUTTON_CLICK
}
