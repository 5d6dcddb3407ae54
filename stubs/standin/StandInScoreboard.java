/* Stand-in server: a scoreboard whose objectives keep a score per entry, 0 for one never set. */
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Objectives keep a score per entry; registerNewObjective ignores name and criteria, so a
 * duplicate name passes where Bukkit throws.
 */
public class StandInScoreboard implements Scoreboard {
	public final List<StandInObjective> objectives = new ArrayList<>();

	public Objective registerNewObjective(String name, String criteria) {
		StandInObjective objective = new StandInObjective();
		objectives.add(objective);
		return objective;
	}

	public void resetScores(String entry) {
		for (StandInObjective objective : objectives) {
			objective.scores.remove(entry);
		}
	}

	public static class StandInObjective implements Objective {
		public final Map<String, Integer> scores = new LinkedHashMap<>();
		public DisplaySlot slot;
		public String displayName;

		public void setDisplaySlot(DisplaySlot slot) {
			this.slot = slot;
		}

		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		public Score getScore(String entry) {
			return new Score() {
				public int getScore() {
					return scores.getOrDefault(entry, 0);
				}

				public void setScore(int score) {
					scores.put(entry, score);
				}
			};
		}
	}
}
