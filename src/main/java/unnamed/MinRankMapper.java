/*
 * Maps a group's key to an integer rank taken from a shared HashMap, with the lookup chosen by
 * mode. Modes 0 and 1 expect Pair2 values and read the first or second number. Mode 2 and all
 * other modes expect Integer values. The map's value type must match the mode, or the cast fails.
 */
package unnamed;

import java.util.HashMap;

public final class MinRankMapper implements ValueFunction {
    public final int mode;
    public final HashMap map;

    public MinRankMapper(HashMap map, int mode) {
        this.mode = mode;
        this.map = map;
    }

    // Looks up the rank of a group by its key; unknown keys sort last
    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                GroupCount groupCount = (GroupCount) obj;
                String key = groupCount.key;
                // For a map holding "news" -> (3, 7), mode 0 returns 3 and mode 1 returns 7. A key
                // that is absent returns Integer.MAX_VALUE.
                Pair2 ranks = (Pair2)this.map.get(key);
                return ranks != null ? ((Number)ranks.getFirstValue()).intValue() : Integer.MAX_VALUE;
            }
            case 1: {
                GroupCount groupCount = (GroupCount) obj;
                String key = groupCount.key;
                Pair2 ranks = (Pair2) this.map.get(key);
                return ranks != null ? ((Number) ranks.getSecond()).intValue() : Integer.MAX_VALUE;
            }
            case 2: {
                GroupCount groupCount = (GroupCount) obj;
                String key = groupCount.key;
                Integer rank = (Integer) this.map.get(key);
                // A null Integer, whether the key is missing or the entry is null, becomes
                // Integer.MAX_VALUE.
                return rank == null ? Integer.MAX_VALUE : rank;
            }
            default: {
                GroupCount groupCount = (GroupCount) obj;
                String key = groupCount.key;
                Integer rank = (Integer)this.map.get(key);
                return rank != null ? rank : Integer.MAX_VALUE;
            }
        }
    }
}
