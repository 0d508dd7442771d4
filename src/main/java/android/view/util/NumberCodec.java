/*
 * Maps each digit to a symbol in a letter table shifted by an offset, and back again, using two
 * ten-slot tables indexed in parallel.
 */
package android.view.util;

class NumberCodec {
    /**
     * The digit order starts at '1', so '1' is slot 0 and '0' is slot 9.
     */
    private static char[] DIGITS = new char[]{'1', '2', '3', '4', '5', '6', '7', '8', '9', '0'};
    private static char[] LETTERS = new char[]{'a', 'b', 'c', 'd', 'e', 'f', '1', '2', '3', '4'};

    NumberCodec() {
    }

    // Returns the last index when the char is not found
    private static int indexOf(char[] array, char data) {
        int index = -1;

        for (char item : array) {
            index++;
            if (item == data) {
                break;
            }
        }

        return index;
    }

    static String encode(String data, int code_len) {
        StringBuilder ret = new StringBuilder();

        for(int index = 0; index < data.length(); ++index) {
            char datum = data.charAt(index);
            // Example with offset 3: '1' is slot 0, giving 'd'; '9' is slot 8, and 11 wraps to 1,
            // giving 'b'.
            int nlen = indexOf(DIGITS, datum) + code_len;
            if (nlen >= LETTERS.length) {
                nlen %= LETTERS.length;
            }

            ret.append(LETTERS[nlen]);
        }

        return ret.toString();
    }

    static String decode(String data, int code_len) {
        StringBuilder ret = new StringBuilder();

        for(int index = 0; index < data.length(); ++index) {
            char datum = data.charAt(index);
            // Inverse of encode: with offset 3, 'b' is slot 1, and 1-3=-2 plus 10 is slot 8,
            // giving '9'.
            int nlen = indexOf(LETTERS, datum) - code_len;
            if (nlen < 0) {
                nlen += DIGITS.length;
            }

            ret.append(DIGITS[nlen]);
        }

        return ret.toString();
    }
}
