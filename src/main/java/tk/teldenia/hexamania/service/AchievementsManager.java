/*
 * Records and reports game achievements so that each id is unlocked at most once. The mode
 * dispatcher picks a per-mode method by GameMode, and that method maps the value it receives to
 * one or two achievement ids. tryUnlockAchievement checks a stored boolean flag under that id,
 * sets it, and then forwards the id to game services. Each switch matches exact values only, so
 * any value outside its listed cases, and any GameMode the dispatcher does not list, unlocks
 * nothing.
 */
package tk.teldenia.hexamania.service;

import tk.teldenia.hexamania.HexaMania;
import tk.teldenia.hexamania.domain.GameMode;

public class AchievementsManager {
    public final HexaMania game = HexaMania.self();

    /**
     * The persisted boolean keyed by the achievement id is the guard. The flag is written before
     * the game-services call, so a later call with the same id returns early whatever the service
     * did with the first one.
     */
    public final void tryUnlockAchievement(String achievementId) {
        boolean isAchUnlocked = game.getPersistenceManager().getBoolean(achievementId, false);
        if (isAchUnlocked) return;
        game.getPersistenceManager().setBoolean(achievementId, true);
        game.getGameServices().unlockAchievement(achievementId);
    }

    /**
     * The meaning of the int depends on the mode: it is a line count for the 777 and cube modes, a
     * group count for rings, the last blast rank for MODE_12 and the maximum number for MODE_3.
     * For example, MODE_3 with 48 calls unlockAchievementThrees(48), which unlocks THREES_48.
     */
    public void unlockAchievement(GameMode gameMode, int blastLines) {
        switch (gameMode) {
            case MODE_777:
                unlockAchievement777(blastLines);
                break;
            case MODE_777_PLUS:
                unlockAchievement777Plus(blastLines);
                break;
            case MODE_12:
                unlockAchievementGet12(blastLines);
                break;
            case MODE_RINGS:
                unlockAchievementRings(blastLines);
                break;
            case MODE_3:
                unlockAchievementThrees(blastLines);
                break;
            case MODE_CUBE:
                unlockAchievementCube(blastLines);
                break;
        }
    }

    /**
     * Any count from 1 to 7 also unlocks 777_FIRST_LINE, plus the id for that exact count. For
     * example, 3 unlocks 777_FIRST_LINE and 777_TRIPLE_LINE but not 777_DOUBLE_LINE. A value of 0,
     * a negative value or 8 or more unlocks nothing.
     */
    public final void unlockAchievement777(int blastLines) {
        switch (blastLines) {
            case 1:
                tryUnlockAchievement("777_FIRST_LINE");
            break;
            case 2:
                tryUnlockAchievement("777_FIRST_LINE");
                tryUnlockAchievement("777_DOUBLE_LINE");
            break;
            case 3:
                tryUnlockAchievement("777_FIRST_LINE");
                tryUnlockAchievement("777_TRIPLE_LINE");
            break;
            case 4:
                tryUnlockAchievement("777_FIRST_LINE");
                tryUnlockAchievement("777_FOUR_LINES");
            break;
            case 5:
                tryUnlockAchievement("777_FIRST_LINE");
                tryUnlockAchievement("777_FIVE_LINES");
            break;
            case 6:
                tryUnlockAchievement("777_FIRST_LINE");
                tryUnlockAchievement("777_SIX_LINES");
            break;
            case 7:
                tryUnlockAchievement("777_FIRST_LINE");
                tryUnlockAchievement("777_SEVEN_LINES");
            break;
        }
    }

    /**
     * This follows the same pattern as the plain 777 mode with separate ids, so progress in the
     * two modes is stored and reported independently. It also covers counts 1 to 7.
     */
    public final void unlockAchievement777Plus(int blastLines) {
        switch (blastLines) {
            case 1:
                tryUnlockAchievement("777_PLUS_FIRST_LINE");
            break;
            case 2:
                tryUnlockAchievement("777_PLUS_FIRST_LINE");
                tryUnlockAchievement("777_PLUS_DOUBLE_LINE");
            break;
            case 3:
                tryUnlockAchievement("777_PLUS_FIRST_LINE");
                tryUnlockAchievement("777_PLUS_TRIPLE_LINE");
            break;
            case 4:
                tryUnlockAchievement("777_PLUS_FIRST_LINE");
                tryUnlockAchievement("777_PLUS_FOUR_LINES");
            break;
            case 5:
                tryUnlockAchievement("777_PLUS_FIRST_LINE");
                tryUnlockAchievement("777_PLUS_FIVE_LINES");
            break;
            case 6:
                tryUnlockAchievement("777_PLUS_FIRST_LINE");
                tryUnlockAchievement("777_PLUS_SIX_LINES");
            break;
            case 7:
                tryUnlockAchievement("777_PLUS_FIRST_LINE");
                tryUnlockAchievement("777_PLUS_SEVEN_LINES");
            break;
        }
    }

    /**
     * Only counts 1 to 5 are matched here. A 6-line blast unlocks nothing, not even
     * CUBE_FIRST_LINE.
     */
    public final void unlockAchievementCube(int blastLines) {
        switch (blastLines) {
            case 1:
                tryUnlockAchievement("CUBE_FIRST_LINE");
                break;
            case 2:
                tryUnlockAchievement("CUBE_FIRST_LINE");
                tryUnlockAchievement("CUBE_DOUBLE_LINE");
                break;
            case 3:
                tryUnlockAchievement("CUBE_FIRST_LINE");
                tryUnlockAchievement("CUBE_TRIPLE_LINE");
                break;
            case 4:
                tryUnlockAchievement("CUBE_FIRST_LINE");
                tryUnlockAchievement("CUBE_FOUR_LINES");
                break;
            case 5:
                tryUnlockAchievement("CUBE_FIRST_LINE");
                tryUnlockAchievement("CUBE_FIVE_LINES");
                break;
        }
    }

    /**
     * Only the exact rank is unlocked, with no cumulative ids. Reaching 12 unlocks 12_GOT_12
     * alone, so 12_GOT_10 and 12_GOT_11 need their own calls with 10 and 11. Ranks below 10 or
     * above 16 unlock nothing.
     */
    public final void unlockAchievementGet12(int lastBlastRank) {
        switch (lastBlastRank) {
            case 10:
                tryUnlockAchievement("12_GOT_10");
                break;
            case 11:
                tryUnlockAchievement("12_GOT_11");
                break;
            case 12:
                tryUnlockAchievement("12_GOT_12");
                break;
            case 13:
                tryUnlockAchievement("12_GOT_13");
                break;
            case 14:
                tryUnlockAchievement("12_GOT_14");
                break;
            case 15:
                tryUnlockAchievement("12_GOT_15");
                break;
            case 16:
                tryUnlockAchievement("12_GOT_16");
                break;
        }
    }

    /**
     * Counts 1 to 5 unlock RINGS_FIRST_RING plus the id for the exact count. For example, 4
     * unlocks RINGS_FIRST_RING and RINGS_FOUR_RINGS.
     */
    public final void unlockAchievementRings(int blastGroups) {
        switch (blastGroups) {
            case 1:
                tryUnlockAchievement("RINGS_FIRST_RING");
                break;
            case 2:
                tryUnlockAchievement("RINGS_FIRST_RING");
                tryUnlockAchievement("RINGS_DOUBLE_RING");
                break;
            case 3:
                tryUnlockAchievement("RINGS_FIRST_RING");
                tryUnlockAchievement("RINGS_TRIPLE_RING");
                break;
            case 4:
                tryUnlockAchievement("RINGS_FIRST_RING");
                tryUnlockAchievement("RINGS_FOUR_RINGS");
                break;
            case 5:
                tryUnlockAchievement("RINGS_FIRST_RING");
                tryUnlockAchievement("RINGS_FIVE_RINGS");
                break;
        }
    }

    /**
     * Only the values 24·2^k for k from 0 to 10 match, that is 24, 48, …, 24576. Each unlocks just
     * its own id: 96 gives THREES_96 but not THREES_24 or THREES_48. Any other value, such as 100
     * or 49152, unlocks nothing.
     */
    public final void unlockAchievementThrees(int maxNumber) {
        switch (maxNumber) {
            case  24:
                tryUnlockAchievement("THREES_24");
            break;
            case 48:
                tryUnlockAchievement("THREES_48");
                break;
            case 96:
                tryUnlockAchievement("THREES_96");
                break;
            case 192:
                tryUnlockAchievement("THREES_192");
                break;
            case 384:
                tryUnlockAchievement("THREES_384");
                break;
            case 768:
                tryUnlockAchievement("THREES_768");
                break;
            case 1536:
                tryUnlockAchievement("THREES_1536");
                break;
            case 3072:
                tryUnlockAchievement("THREES_3072");
                break;
            case 6144:
                tryUnlockAchievement("THREES_6144");
                break;
            case 12288:
                tryUnlockAchievement("THREES_12288");
                break;
            case 24576:
                tryUnlockAchievement("THREES_24576");
                break;
        }
    }
}
