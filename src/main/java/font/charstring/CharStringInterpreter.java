/*
 * Turns a charstring byte array into one flat list of decoded numbers and Operation objects,
 * running subroutine calls inline instead of recording them. execute drives a CharStringReader,
 * sending number bytes to decodeNumber and operator bytes to readOperator. readOperator also
 * tallies stem hints, so hintmask and cntrmask know how many mask bytes follow. The stack and both
 * stem counters are instance state shared across nested calls, so a subroutine's output lands in
 * its caller's list.
 */
package font.charstring;

import java.util.ArrayList;
import java.util.List;

/**
 * Type 2 charstring interpreter.
 */
public final class CharStringInterpreter
{

    /**
     * The counts persist across nested execute calls and reset only when clearStack is true;
     * readOperator sizes mask operands from their sum.
     */
    public int hstemCount = 0;
    public int vstemCount = 0;
    /**
     * Stays null until execute runs with clearStack true, so the first call on a new instance must
     * pass true.
     */
    public ArrayList stack = null;

    // subroutine nesting limit of the Type 2 charstring format
    private static final int MAX_SUBR_DEPTH = 10;
    private int subrDepth = 0;

    public CharStringInterpreter()
    {
    }

    /**
     * Decodes one operand whose first byte b0 has already been read, pulling extra bytes from in
     * as the encoding needs. Examples: b0 139 gives 0 and b0 32 gives -107; b0 247 followed by 0
     * gives 108, and b0 250 followed by 255 gives 1131; b0 251 followed by 0 gives -108, and b0
     * 254 followed by 255 gives -1131. Any other b0 throws.
     */
    public static Integer decodeNumber(int b0, CharStringReader in)
    {
        if (b0 == 28)
        {
            // The short cast makes the two-byte value signed, in the range -32768 to 32767.
            return (int)(short)(in.readByte() << 8 | in.readByte());
        }
        else if (b0 >= 32 && b0 <= 246)
        {
            return b0 - 139;
        }
        else if (b0 >= 247 && b0 <= 250)
        {
            return (b0 - 247) * 256 + in.readByte() + 108;
        }
        else if (b0 >= 251 && b0 <= 254)
        {
            return -(b0 - 251) * 256 - in.readByte() - 108;
        }
        else if (b0 == 255)
        {
            // All four bytes are consumed, so the reader ends past the whole operand even though
            // b3 and b4 are discarded.
            int b1 = in.readByte();
            int b2 = in.readByte();
            int b3 = in.readByte();
            int b4 = in.readByte();
            // note: no fraction used
            return (int)(short)(b1 << 8 | b2);
        }
        throw new IllegalArgumentException();
    }

    /**
     * When clearStack is false, output is appended to the existing stack and counters, which
     * callSubroutine relies on. The returned list is the same object held in stack.
     */
    public final List<Object> execute(byte[] bytes, SubroutineIndex globalSubrs,
        SubroutineIndex localSubrs, boolean clearStack)
    {
        if (clearStack)
        {
            hstemCount = 0;
            vstemCount = 0;
            stack = new ArrayList();
        }
        CharStringReader in = new CharStringReader(bytes);

        boolean localSubrsPresent = localSubrs != null && localSubrs.count > 0;
        boolean globalSubrsPresent = globalSubrs != null && globalSubrs.count > 0;

        while (in.position < ((byte[]) in.data).length)
        {
            int b0 = in.readByte();
            if (b0 == 10 && localSubrsPresent)
            {
                // callsubr
                int ncalls = localSubrs.count;
                Object top = stack.isEmpty() ? null : stack.remove(stack.size() - 1);
                if (top instanceof Integer)
                {
                    int biasedIndex = (Integer)top;
                    // The bias follows the subroutine count: fewer than 1240 uses 107, fewer than
                    // 33900 uses 1131, and anything larger uses 32768. Example: with 500
                    // subroutines, an operand of -107 calls subroutine 0.
                    int bias = ncalls < 1240 ? 107 : ncalls < 33900 ? 1131 : 32768;
                    int subrNumber = biasedIndex + bias;
                    // An out-of-range index or a non-integer operand is popped and dropped, with
                    // no call and no error.
                    if (subrNumber >= 0 && subrNumber < localSubrs.count)
                    {
                        callSubroutine(localSubrs.subroutine(subrNumber), globalSubrs, localSubrs);
                    }
                }
            }
            else if (b0 == 29 && globalSubrsPresent)
            {
                // callgsubr
                int ncalls = globalSubrs.count;
                Object top = stack.isEmpty() ? null : stack.remove(stack.size() - 1);
                if (top instanceof Integer)
                {
                    int biasedIndex = (Integer)top;
                    int bias = ncalls < 1240 ? 107 : ncalls < 33900 ? 1131 : 32768;
                    int subrNumber = biasedIndex + bias;
                    if (subrNumber >= 0 && subrNumber < globalSubrs.count)
                    {
                        callSubroutine(globalSubrs.subroutine(subrNumber), globalSubrs, localSubrs);
                    }
                }
            }
            else if (b0 >= 0 && b0 <= 27)
            {
                // Bytes 10 and 29 reach these operator branches only when their subroutine index
                // is missing or empty, and are then recorded as plain operators.
                stack.add(readOperator(b0, in));
            }
            else if (b0 == 28)
            {
                stack.add(decodeNumber(b0, in));
            }
            else if (b0 >= 29 && b0 <= 31)
            {
                stack.add(readOperator(b0, in));
            }
            else if (b0 >= 32 && b0 <= 255)
            {
                stack.add(decodeNumber(b0, in));
            }
            else
            {
                throw new IllegalArgumentException();
            }
        }
        return stack;
    }

    private void callSubroutine(byte[] subr, SubroutineIndex globalSubrs, SubroutineIndex localSubrs)
    {
        // Throws once ten calls are nested; the finally block restores the depth even when a
        // nested call throws.
        if (subrDepth >= MAX_SUBR_DEPTH)
        {
            throw new IllegalArgumentException();
        }
        subrDepth++;
        try
        {
            execute(subr, globalSubrs, localSubrs, false);
        }
        finally
        {
            subrDepth--;
        }
        // drop a trailing return (11) operator left by the subroutine
        if (!stack.isEmpty())
        {
            Object lastObj = stack.get(stack.size() - 1);
            if (lastObj instanceof Operation)
            {
                Operation lastOp = (Operation)lastObj;
                if (lastOp.token.bytes[0] == 11)
                {
                    stack.remove(stack.size() - 1);
                }
            }
        }
    }

    /**
     * Returns, in their original order, the numbers on top of the stack back to the nearest
     * Operation; for example, [op, 10, 20, 30] yields [10, 20, 30]. Inserting at index 0 while
     * walking backwards keeps that order.
     */
    public final ArrayList trailingNumbers()
    {
        ArrayList numbers = new ArrayList();
        for (int i = stack.size() - 1; i > -1; --i)
        {
            Object obj = stack.get(i);
            if (obj instanceof Number)
            {
                numbers.add(0, (Number)obj);
            }
            else
            {
                break;
            }
        }
        return numbers;
    }

    /**
     * Runs before the operator itself is pushed, so trailingNumbers sees exactly its operands, and
     * each pair of them counts as one stem.
     */
    public final Operation readOperator(int b0, CharStringReader in)
    {
        if (b0 == 1 || b0 == 18)
        {
            hstemCount += trailingNumbers().size() / 2;
        }
        else if (b0 == 3 || b0 == 19 || b0 == 20 || b0 == 23)
        {
            vstemCount += trailingNumbers().size() / 2;
        }
        // Byte 12 is the escape prefix, and the byte after it selects the two-byte operator.
        if (b0 == 12)
        {
            int b1 = in.readByte();
            return new Operation(b0, b1);
        }
        // hintmask (19) and cntrmask (20) have already counted their own operand pairs as vstems
        // above, before the mask length is computed.
        if (b0 == 19 || b0 == 20)
        {
            int nMaskBytes = (hstemCount + vstemCount);
            nMaskBytes = (nMaskBytes - 1) / 8 + 1; // (this is something like ceiling() in integer)
            // Example: 5 hstems and 4 vstems give (9 - 1) / 8 + 1 = 2 mask bytes; with no stems,
            // -1 / 8 truncates to 0, so one byte is still read.
            int[] bytes = new int[1 + nMaskBytes];
            bytes[0] = b0;
            for (int i = 1; i <= nMaskBytes; i++)
            {
                bytes[i] = in.readByte();
            }
            return new Operation(bytes);
        }
        return new Operation(b0);
    }

    public CharStringInterpreter(int value)
    {
        // the formatted text is not used
        String.format("%04x", Integer.valueOf(value));
    }
}
