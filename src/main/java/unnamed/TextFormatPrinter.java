/*
 * Renders protobuf-lite style messages as indented text using reflection. printMessage finds a
 * message class's declared getters, has-methods and setters and decides which fields to print. It
 * hands each name and value to printField, which writes one line per scalar, expands lists and
 * maps, and recurses into nested messages through printMessage with two more spaces of indent.
 * Unknown fields come last, named by field number. All indentation comes from the shared 80-space
 * array, which the static initializer fills before any use.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class TextFormatPrinter {

    /**
     * The static block fills this with blanks, so appendIndent copies slices of it instead of
     * appending one char at a time.
     */
    public static final char[] spaces = new char[80];

    /**
     * Writes indentCount spaces in chunks of at most 80; for example, 170 gives 80, 80 and 10. A
     * zero or negative count writes nothing.
     */
    public static void appendIndent(StringBuilder sb, int indentCount) {
        char[] cArr = spaces;
        while (indentCount > 0) {
            int iMin = Math.min(80, indentCount);
            sb.append(cArr, 0, iMin);
            indentCount -= iMin;
        }
    }

    /**
     * A List or Map value prints one entry per element under the same field name, so a repeated
     * field appears as repeated lines and each map entry becomes its own key/value block.
     */
    public static void printField(StringBuilder sb, int indentCount, String fieldName, Object value) {
        if (value instanceof List) {
            Iterator it2 = ((List) value).iterator();
            while (it2.hasNext()) {
                printField(sb, indentCount, fieldName, it2.next());
            }
            return;
        }
        if (value instanceof Map) {
            Iterator it3 = ((Map) value).entrySet().iterator();
            while (it3.hasNext()) {
                printField(sb, indentCount, fieldName, (Map.Entry) it3.next());
            }
            return;
        }
        // Every printed field starts on its own line at the current indent.
        sb.append('\n');
        appendIndent(sb, indentCount);
        if (!fieldName.isEmpty()) {
            // camelCase -> snake_case
            StringBuilder sb2 = new StringBuilder();
            // For example, "ParentId" becomes "parent_id". Names made of digits, such as
            // unknown-field numbers, pass through unchanged.
            sb2.append(Character.toLowerCase(fieldName.charAt(0)));
            for (int i = 1; i < fieldName.length(); i++) {
                char cCharAt = fieldName.charAt(i);
                if (Character.isUpperCase(cCharAt)) {
                    sb2.append("_");
                }
                sb2.append(Character.toLowerCase(cCharAt));
            }
            fieldName = sb2.toString();
        }
        sb.append(fieldName);
        if (value instanceof String) {
            sb.append(": \"");
            String str = (String) value;
            CodedInputStream codedInputStream = CodedInputStream.EMPTY;
            // Strings are encoded as UTF-8 and escaped by the same routine as byte values, inside
            // double quotes.
            sb.append(HeaderNameUtil.escapeBytes(new ByteArrayCodedInputStream(str.getBytes(ByteUtils.UTF8))));
            sb.append('\"');
            return;
        }
        if (value instanceof CodedInputStream) {
            sb.append(": \"");
            sb.append(HeaderNameUtil.escapeBytes((CodedInputStream) value));
            sb.append('\"');
            return;
        }
        // A nested message opens a brace, prints its fields two spaces deeper, and closes the
        // brace on its own line at this indent.
        if (value instanceof GeneratedMessageLite) {
            sb.append(" {");
            printMessage((GeneratedMessageLite) value, sb, indentCount + 2);
            sb.append("\n");
            appendIndent(sb, indentCount);
            sb.append("}");
            return;
        }
        // Any other value prints through string conversion after a colon; that covers numbers,
        // booleans, enums and null.
        if (!(value instanceof Map.Entry)) {
            sb.append(": ");
            sb.append(value);
        } else {
            // A map entry becomes a nested block with a "key" line and a "value" line, each two
            // spaces deeper.
            Map.Entry entry = (Map.Entry) value;
            sb.append(" {");
            printField(sb, indentCount + 2, "key", entry.getKey());
            printField(sb, indentCount + 2, "value", entry.getValue());
            sb.append("\n");
            appendIndent(sb, indentCount);
            sb.append("}");
        }
    }

    public static void printMessage(GeneratedMessageLite message, StringBuilder sb, int indentCount) {
        // Only methods declared on the message class itself are scanned; static methods and names
        // shorter than three characters are skipped. Setters of any visibility are recorded by
        // name only, while has- and get-methods must be public and take no arguments.
        HashSet setterNames = new HashSet<>();
        HashMap hasMethods = new HashMap<>();
        // This map is sorted by method name, so fields print in alphabetical getter order, not in
        // field-number order.
        TreeMap getMethods = new TreeMap<>();
        Method[] declaredMethods = message.getClass().getDeclaredMethods();
        // i indexes only the unknown-fields loop at the end.
        int i = 0;
        for (Method method : declaredMethods) {
            if (!Modifier.isStatic(method.getModifiers()) && method.getName().length() >= 3) {
                if (method.getName().startsWith("set")) {
                    setterNames.add(method.getName());
                } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                    if (method.getName().startsWith("has")) {
                        hasMethods.put(method.getName(), method);
                    } else if (method.getName().startsWith("get")) {
                        getMethods.put(method.getName(), method);
                    }
                }
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) getMethods.entrySet()) {
            // name is the getter name without "get"; for example, "getItemsList" gives
            // "ItemsList".
            String name = ((String) entry.getKey()).substring(3);
            // A list getter qualifies when its name ends in "List" but not in "OrBuilderList" and
            // it returns java.util.List. The 4 here is the length of "List", as the 3 below is the
            // length of "Map".
            if (name.endsWith("List") && !name.endsWith("OrBuilderList") && !name.equals("List")) {
                Method getter = (Method) entry.getValue();
                if (getter != null && getter.getReturnType().equals(List.class)) {
                    printField(sb, indentCount, StringHelpers.cutEnd(4, 0, name),
                            GeneratedMessageLite.invokeMethod(getter, message));
                    continue;
                }
            }
            // Map getters must also be public and not marked @Deprecated.
            if (name.endsWith("Map") && !name.equals("Map")) {
                Method getter = (Method) entry.getValue();
                if (getter != null && getter.getReturnType().equals(Map.class)
                        && !getter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(getter.getModifiers())) {
                    printField(sb, indentCount, StringHelpers.cutEnd(3, 0, name),
                            GeneratedMessageLite.invokeMethod(getter, message));
                    continue;
                }
            }
            // Other getters print only when a matching "set" method exists. A getXBytes getter is
            // skipped when getX also exists, so a string field is not printed twice; for example,
            // getTitleBytes is dropped beside getTitle.
            if (!setterNames.contains("set".concat(name))
                    || name.endsWith("Bytes") && getMethods.containsKey("get" + name.substring(0, name.length() - 5))) {
                continue;
            }
            Method getter = (Method) entry.getValue();
            // When a has-method exists, it alone decides whether the field prints.
            Method hasMethod = (Method) hasMethods.get("has".concat(name));
            if (getter != null) {
                Object value = GeneratedMessageLite.invokeMethod(getter, message);
                boolean present;
                if (hasMethod == null) {
                    // without a has-method, a field is printed only when it differs from its default
                    boolean isBoolean = value instanceof Boolean;
                    present = true;
                    // The defaults are false, integer 0, a float or double whose bits are all zero
                    // (so -0.0 counts as set), the empty string, CodedInputStream.EMPTY, a message
                    // that is its own default instance, and an enum with ordinal 0. Any other
                    // value, such as a Long or null, is always printed.
                    boolean isDefault;
                    if (isBoolean) {
                        isDefault = !(Boolean) value;
                    } else if (value instanceof Integer) {
                        if (((Integer) value).intValue() != 0) {
                            isDefault = false;
                        } else {
                            isDefault = true;
                        }
                    } else if (value instanceof Float) {
                        if (Float.floatToRawIntBits(((Float) value).floatValue()) != 0) {
                            isDefault = false;
                        } else {
                            isDefault = true;
                        }
                    } else if (value instanceof Double) {
                        if (Double.doubleToRawLongBits(((Double) value).doubleValue()) != 0L) {
                            isDefault = false;
                        } else {
                            isDefault = true;
                        }
                    } else if (value instanceof String) {
                        isDefault = value.equals("");
                    } else if (value instanceof CodedInputStream) {
                        isDefault = value.equals(CodedInputStream.EMPTY);
                    } else if (value instanceof MessageWithDefault ? value != ((MessageWithDefault) value).defaultInstance()
                            : !(value instanceof Enum) || ((Enum) value).ordinal() != 0) {
                        isDefault = false;
                    } else {
                        isDefault = true;
                    }
                    if (isDefault) {
                        present = false;
                    }
                } else {
                    // The has-method's result is unboxed to a boolean.
                    present = (Boolean) GeneratedMessageLite.invokeMethod(hasMethod, message);
                }
                if (present) {
                    printField(sb, indentCount, name, value);
                }
            }
        }
        // Unknown fields print after all known ones. Each tag is shifted right by three to drop
        // the wire type, so tag 18 prints as field 2.
        UnknownFields unknownFields = message.unknownFields;
        if (unknownFields != null) {
            for (; i < unknownFields.count; i++) {
                printField(sb, indentCount, String.valueOf(unknownFields.tags[i] >>> 3), unknownFields.objects[i]);
            }
        }
    }

    static {
        // This runs once at class load, before any indent is written.
        Arrays.fill(spaces, ' ');
    }
}
