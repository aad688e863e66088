// Part of the stand-in server (a Minecraft world is not rebuilt here): a world that holds signs
// by position; every other block is air.
package standin;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;

public class StandInWorld implements World {
	private final Map<String, String[]> signs = new HashMap<>();

	/**
	 * No time passes in the stand-in: it stays at dawn, tick 0.
	 */
	@Override
	public long getTime() {
		return 0;
	}

	public void setSign(int x, int y, int z, String[] lines) {
		signs.put(x + " " + y + " " + z, lines.clone());
	}

	public Block getBlockAt(int x, int y, int z) {
		String position = x + " " + y + " " + z;
		return new Block() {
			@Override
			public BlockState getState() {
				String[] lines = signs.get(position);
				if (lines == null) {
					return new BlockState() {
					};
				}
				String[] snapshot = lines.clone();
				return (Sign) index -> snapshot[index];
			}

			@Override
			public boolean breakNaturally() {
				return signs.remove(position) != null;
			}
		};
	}
}
