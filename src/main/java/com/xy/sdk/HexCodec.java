/*
 * Converts between byte or int arrays and hex strings with two characters per element. Both
 * encoders keep only each element's low 8 bits and pad to two digits, so their output is
 * lowercase. The decoder upper-cases its input first, so it accepts either case. Null or empty
 * input to any method returns null rather than an empty value.
 */
package com.xy.sdk;

final class HexCodec {
    private static int hexValue(char c) {
        return "0123456789ABCDEF".indexOf(c);
    }

    static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        if(bytes != null && bytes.length > 0) {
            int length = bytes.length;
            int index;
            for(index = 0; index < length; ++index) {
                // & 255 treats the byte as unsigned: byte -1 gives 255, which is "ff", and 10
                // gives "a", padded to "0a".
                String hex = Integer.toHexString(bytes[index] & 255);
                if(hex.length() < 2) {
                    builder.append(0);
                }

                builder.append(hex);
            }

            return builder.toString();
        }

        return null;
    }

    static String intsToHex(int[] values) {
        StringBuilder builder = new StringBuilder();
        if(values != null && values.length > 0) {
            int length = values.length;
            int index;
            for(index = 0; index < length; ++index) {
                // The same masking applies here, so ints above 255 lose their high bits: 256
                // encodes as "00".
                String hex = Integer.toHexString(values[index] & 255);
                if(hex.length() < 2) {
                    builder.append(0);
                }

                builder.append(hex);
            }

            return builder.toString();
        }

        return null;
    }

    static int[] hexToInts(String hex) {
        if(hex != null && !hex.equals("")) {
            hex = hex.toUpperCase();
            int length = hex.length();
            int index = 0;
            // Two characters make each value, so with an odd length the last character is ignored;
            // "ABC" gives one value. Characters are expected to be hex digits.
            int count = length >> 1;
            char[] chars = hex.toCharArray();
            int[] result = new int[count];
            while(index < count) {
                // The high digit is shifted four bits and OR-ed with the low digit: "3F" gives
                // 3<<4 | 15 = 63.
                result[index] = HexCodec.hexValue(chars[index << 1]) << 4 | HexCodec.hexValue(chars[(index << 1) + 1]);
                ++index;
            }

            return result;
        }

        return null;
    }
}
