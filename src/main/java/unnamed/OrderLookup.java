/*
 * Maps an input to a rank taken from a caller-supplied LinkedHashMap, where kind selects the input
 * type and the field used as key. A missing key yields a high fallback, Integer.MAX_VALUE for most
 * kinds, so when compared as ranks, unmatched inputs come after matched ones. Kind 0 instead scans
 * entries in insertion order with StringMatcher.matches and returns a string value or null.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class OrderLookup implements ValueFunction
{
	public final int kind;
	public final LinkedHashMap orderMap;

	public OrderLookup(LinkedHashMap map, int i)
	{
		kind = i;
		orderMap = map;
	}

	@Override
	public final Object invoke(Object input)
	{
		switch (this.kind)
		{
			// Returns the value of the first entry, in insertion order, whose key matches the
			// input; with no match it returns null.
			case 0: 
				String key = (String) input;
				Iterator it = this.orderMap.entrySet().iterator();
				Object matched = null;
				while (true)
				{
					boolean isMatch = it.hasNext();
					if (!isMatch)
					{
						break;
					}
					Object entry = it.next();
					String entryKey = (String) ((java.util.Map.Entry) entry).getKey();
					boolean isEqual = StringMatcher.matches(entryKey, key);
					if (isEqual)
					{
						matched = entry;
						break;
					}
				}


				java.util.Map.Entry entry = (java.util.Map.Entry) matched;
				if (entry != null)
				{
					Object deferred = entry.getValue();
					return (String) deferred;
				}
				else
				{
					return null;
				}

			// Kinds 1 through 7 all key on the Channel's playlistId; an absent key or a null value
			// becomes Integer.MAX_VALUE.
			case 1:
			case 2: 
			case 3: 
			case 4: 
			case 5: 
			case 6: 
							Channel src = (Channel) input;
							Long playlistId = src.playlistId;
							Integer index = (Integer) this.orderMap.get(playlistId);
							return index == null ? Integer.valueOf(Integer.MAX_VALUE) : index;
			case 7:
				Channel cha1 = (Channel) input;
				Long playNum = cha1.playlistId;
				Integer num = (Integer) this.orderMap.get(playNum);
				return num == null ? Integer.valueOf(Integer.MAX_VALUE) : num;
			// Kind 8 falls back to 999 rather than Integer.MAX_VALUE, so a missing name ranks
			// before any stored rank above 999.
			case 8: 
								PlaylistEntity cha2 = (PlaylistEntity) input;
								String cha3 = cha2.name;
								Integer num1 = (Integer) this.orderMap.get(cha3);
								return num1 == null ? Integer.valueOf(999) : num1;
			case 9: 
								String cha4 = (String) input;
								Integer num2 = (Integer) this.orderMap.get(cha4);
								return num2 == null ? Integer.valueOf(Integer.MAX_VALUE) : num2;
			case 10: 
								String cha5 = (String) input;
								Integer num3 = (Integer) this.orderMap.get(cha5);
								return num3 == null ? Integer.valueOf(Integer.MAX_VALUE) : num3;
			case 11: 
								Channel cha6 = (Channel) input;
								String cha7 = cha6.name;
								Integer num4 = (Integer) this.orderMap.get(cha7);
								return num4 == null ? Integer.valueOf(Integer.MAX_VALUE) : num4;
			// Prefers customName as the key. If it is null or not found, the lookup falls back to
			// name and only then to Integer.MAX_VALUE. Example: customName "News" absent from the
			// map and name "CH1" mapped to 3 gives 3.
			case 12: 
								Channel Cha = (Channel) input;
								String cha = Cha.customName;
								String channelName = Cha.name;

								String key1 = cha == null ? channelName : cha;
								LinkedHashMap map = this.orderMap;

								Object Index = map.get(key1);
								if (Index == null)
								{
									Index = map.get(channelName);
									if (Index == null)
									{
										Index = Integer.MAX_VALUE;
									}
								}
								return (Integer) Index;
			case 13:
								GroupCounts ute = (GroupCounts) input;
								String ute1 = ute.name;
								Integer nume = (Integer) this.orderMap.get(ute1);
								return nume == null ? Integer.valueOf(Integer.MAX_VALUE) : nume;
			case 14: 
								String cha8 = (String) input;
								Integer num5 = (Integer) this.orderMap.get(cha8);
								return num5 == null ? Integer.valueOf(Integer.MAX_VALUE) : num5;
			case 15: 
								String cha9 = (String) input;
								Integer num6 = (Integer) this.orderMap.get(cha9);
								return num6 == null ? Integer.valueOf(Integer.MAX_VALUE) : num6;
		}

								// Any kind outside 0 to 15, such as 16 or -1, lands here and keys
								// on the Channel's name.
								Channel Ca = (Channel) input;
								String ca = Ca.name;
								Integer nume1 = (Integer) this.orderMap.get(ca);
								return nume1 == null ? Integer.valueOf(Integer.MAX_VALUE) : nume1;
	}

}
