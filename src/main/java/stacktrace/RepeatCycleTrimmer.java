/*
 * Collapses runs of a repeating block of frames, keeping at most maxRepeats copies of each run.
 * The scan remembers the last index of each frame. When a frame recurs and the frames since its
 * last index repeat immediately, the block is either copied or skipped. With the default of 1, the
 * trace A B A B A B C becomes A B C; with 2, it becomes A B A B C.
 */
package stacktrace;

import java.util.HashMap;
import java.util.Map;

/**
 * Removes stack trace cycle repeats
 */
public class RepeatCycleTrimmer implements StackTraceTrimmer {

    private final int maxRepeats;

    public RepeatCycleTrimmer() {
        this(1);
    }

    public RepeatCycleTrimmer(int maxRepeats) {
        this.maxRepeats = maxRepeats;
    }

    private static boolean isRepeatingCycle(StackTraceElement[] stackTrace, int firstOccurence, int secondOccurence) {
        // The second copy must fit entirely inside the trace. For example, with indices 0 and 2
        // the trace needs at least 4 frames.
        if(secondOccurence + (secondOccurence - firstOccurence) > stackTrace.length) return false;
        for(int i = 0; i < secondOccurence - firstOccurence; ++i) {
            if(!stackTrace[firstOccurence + i].equals(stackTrace[secondOccurence + i])) return false;
        }
        return true;
    }

    private static StackTraceElement[] removeRepeatedCycles(StackTraceElement[] stackTrace, int maxRepeats) {
        Map<StackTraceElement, Integer> seen = new HashMap<StackTraceElement, Integer>();
        StackTraceElement[] copy = new StackTraceElement[stackTrace.length];
        int j = 0;
        int repeats = 1;
        for(int i = 0; i < stackTrace.length; ++i) {
            StackTraceElement el = stackTrace[i];
            // Captured before i jumps ahead, so seen records where this block copy starts and the
            // next check measures from there.
            int position = i;
            Integer lastSeen = seen.get(el);
            if(lastSeen != null && isRepeatingCycle(stackTrace, lastSeen, i)) {
                int cycleLength = i - lastSeen;
                if(repeats < maxRepeats) {
                    System.arraycopy(stackTrace, i, copy, j, cycleLength);
                    repeats += 1;
                    j += cycleLength;
                }
                // Together with the loop increment, this moves i to the first frame after the
                // block, whether or not the block was copied.
                i = i + cycleLength - 1;
            }
            else {
                // A frame that is not a repeat ends the run, so the repeat count starts over.
                repeats = 1;
                copy[j] = stackTrace[i];
                j += 1;
            }
            seen.put(el, position);
        }
        StackTraceElement[] ret = new StackTraceElement[j];
        System.arraycopy(copy, 0, ret, 0, j);
        return ret;
    }

    @Override
    public StackTraceElement[] getTrimmedStackTrace(StackTraceElement[] stackTrace) {
        StackTraceElement[] copy = removeRepeatedCycles(stackTrace, maxRepeats);

        // The original array is returned unless at least one frame was removed.
        if(copy.length < stackTrace.length) return copy;
        return stackTrace;
    }
}
