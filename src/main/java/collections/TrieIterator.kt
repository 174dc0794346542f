package collections

import java.util.NoSuchElementException

/**
 * Walks a trie of 32-slot arrays that is depth levels deep. path[i] holds the node at level i on
 * the way to index, so a step of one rebuilds only the levels whose 5-bit group changed.
 */
internal class TrieIterator<E: Any?>(root: Array<Any?>, index: Int, size: Int, depth:Int):TrieIteratorBase<E>(index,size) {
    var depth = depth
    var path: Array<Any?> = arrayOfNulls(depth)

    var reachedEnd = false
    init {
        reachedEnd =index == size
        path[0] = root

        // At the end there is no element at index, so the path is built for index - 1, the last
        // element, which previous() then reads.
        fillPath(index - (if (reachedEnd) 1 else 0), 1)
    }

    fun current(): E {
        val lastIndex= index and 0x1f
        val lastPathItem= path[depth - 1] as Array<Any?>
        return lastPathItem[lastIndex] as E
    }

    /**
     * Rebuilds path[level] to path[depth - 1], each level from its parent, using 5 bits of index
     * per level. With depth 3 and index 1000, path[1] = root[0] and path[2] = path[1][31], and
     * current() reads slot 8.
     */
    private fun fillPath(index: Int, level: Int) {
        var shift = 5 * (depth - level)

        for (i in level until depth) {
            val pathVal = path[i - 1] as Array<Any?>
            path[i] = pathVal[index shr shift and 0x1f]

            shift -= 5
        }
    }

    override fun next(): E {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        val result = current()

        if (++index == size) {
            // index is now past the last element; the path still points at it,
            // so previous() can return it without rebuilding the path
            reachedEnd = true
            return result
        }
        var numToSkip = 0
        while (index shr numToSkip and 0x1f == 0) {
            // skip the trailing 5-bit groups of index that are 0
            numToSkip += 5
        }
        // Index 32 gives numToSkip 5 and refills only the leaf. Index 1024 gives 10 and refills
        // the last two levels.
        if (numToSkip > 0) {
            val indexForPath = index
            // we now know how many levels the index increment adds
            // we can use the number to skip by to derive the level of the indices and the other way round
            val levelsIncreased = numToSkip / 5
            // we get the actual level of the path
            val level = depth - 1 - levelsIncreased
            fillPath(indexForPath, level + 1)
        }

        return result
    }


    override fun previous(): E {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
        index -= 1
        if (reachedEnd) {
            // last next was already at end so the path still points at the last element
            reachedEnd = false
            return current()
        }
        var numToSkip = 0
        while (index shr numToSkip and 0x1f == 31) {
            // skip the trailing 5-bit groups of index that are all 1s
            numToSkip += 5
        }
        // Going from 32 to 31 leaves one trailing group of 31, so only the leaf is refilled.
        if (numToSkip > 0) {
            val indexForPath = index
            // we now know how many levels the decrement decrements
            // we can use the number to skip by to derive the level of the indices and the other way round
            val levelsDecreased = numToSkip / 5
            // we get the actual level of the path
            val level = depth - 1 - levelsDecreased
            fillPath(indexForPath, level + 1)
        }
        return current()
    }
}
