/*
 * Finds and rebuilds the APK Signing Block of an APK opened as a FileChannel. findSigningBlock
 * first calls findCentralDirectory, which scans the file's tail for the end-of-central-directory
 * record. It then reads the 24-byte footer that must sit right before the central directory,
 * checks the magic and both size fields, and returns the whole block with its file offset.
 * parsePayloads splits such a block into id/value pairs, and buildSigningBlock writes a map of
 * pairs back in the same little-endian layout. Every file read goes through read, which uses
 * absolute positions and leaves the channel's own position unchanged.
 */
package com.wh.channel_tools.utils

import exception.SigningBlockException
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.channels.FileChannel

/**
 * Finds the APK Signing Block, which sits right before the ZIP central directory:
 * size (8) | pairs of [length (8) | id (4) | value] | size (8) | "APK Sig Block 42".
 */
class SigningBlockLocator private constructor() {

    /** [value] is the whole block (size fields and magic included), [offset] its start in the file. */
    class SigningBlock(val value: ByteBuffer, val offset: Long)

    /** Offsets of the end-of-central-directory record and of the central directory. */
    class CentralDirectory(val eocdOffset: Long, val cdOffset: Long)

    /**
     * The search runs backwards from the end. With a comment of n bytes, the record starts n bytes
     * before the last 22. Each comment length is tried from 0 upward, and a candidate is accepted
     * only when the signature matches and the record's own comment-length field equals n.
     */
    @Throws(IOException::class, SigningBlockException::class)
    fun findCentralDirectory(channel: FileChannel): CentralDirectory {
        val fileSize = channel.size()
        if (fileSize < EOCD_MIN_SIZE) throw SigningBlockException("Not a ZIP file")
        /**
         * The comment length is a 16-bit field, so at most 22 + 65535 bytes are read. A 1,000-byte
         * file is read whole.
         */
        val tailSize = minOf(fileSize, (EOCD_MIN_SIZE + 0xFFFF).toLong()).toInt()
        val tail = read(channel, fileSize - tailSize, tailSize)
        for (commentLength in 0..tailSize - EOCD_MIN_SIZE) {
            // pos is the candidate record start inside tail. A commentLength of 0 gives tailSize -
            // 22, the last place a record can start.
            val pos = tailSize - EOCD_MIN_SIZE - commentLength
            // The comment length at offset 20 is read unsigned, so lengths above 32767 compare
            // correctly.
            if (tail.getInt(pos) == EOCD_SIGNATURE && (tail.getShort(pos + 20).toInt() and 0xFFFF) == commentLength) {
                // Offset 16 holds the central directory start as an unsigned 32-bit value. Masking
                // keeps values above 2 GiB from turning negative.
                val cdOffset = tail.getInt(pos + 16).toLong() and 0xFFFFFFFFL
                // Adding where tail began in the file turns pos back into a file offset.
                return CentralDirectory(fileSize - tailSize + pos, cdOffset)
            }
        }
        throw SigningBlockException("No ZIP end of central directory")
    }

    /**
     * The trailing size field counts everything after the leading size field. So the block starts
     * at cdOffset - size - 8 and spans size + 8 bytes. For size 4096 and cdOffset 100000, it
     * starts at 95896 and is 4104 bytes long.
     */
    @Throws(IOException::class, SigningBlockException::class)
    fun findSigningBlock(channel: FileChannel): SigningBlock {
        val cdOffset = findCentralDirectory(channel).cdOffset
        // There must be room for the footer and the leading 8-byte size field before the central
        // directory.
        if (cdOffset < FOOTER_SIZE + 8) throw SigningBlockException("No APK Signing Block")
        val footer = read(channel, cdOffset - FOOTER_SIZE, FOOTER_SIZE)
        // The magic is footer bytes 8 to 23, after the footer's own size field.
        val magic = ByteArray(16).also { footer.position(8); footer.get(it) }
        if (!magic.contentEquals(MAGIC)) throw SigningBlockException("No APK Signing Block")
        // This is an absolute get, so the position moved while copying the magic does not matter.
        val sizeInFooter = footer.getLong(0)
        if (sizeInFooter < FOOTER_SIZE || sizeInFooter > cdOffset - 8) {
            throw SigningBlockException("Bad APK Signing Block size $sizeInFooter")
        }
        val offset = cdOffset - sizeInFooter - 8
        val block = read(channel, offset, (sizeInFooter + 8).toInt())
        // The leading and trailing size fields must hold the same value. Otherwise the block is
        // rejected.
        if (block.getLong(0) != sizeInFooter) throw SigningBlockException("APK Signing Block sizes differ")
        return SigningBlock(block, offset)
    }

    /** id → value; the values are heap slices of [signingBlock]. */
    @Throws(SigningBlockException::class)
    fun parsePayloads(signingBlock: ByteBuffer): Map<Int, ByteBuffer> {
        // The pairs lie between the leading 8-byte size field and the 24-byte footer. The slice
        // gives them their own positions starting at 0.
        val pairs = slice(signingBlock, 8, signingBlock.capacity() - FOOTER_SIZE)
        val result = LinkedHashMap<Int, ByteBuffer>()
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) throw SigningBlockException("Truncated pair in APK Signing Block")
            val length = pairs.getLong()
            // The length counts the 4-byte id plus the value. A length under 4, or one past the
            // remaining bytes, stops parsing with an exception.
            if (length < 4 || length > pairs.remaining()) throw SigningBlockException("Bad pair length $length")
            val id = pairs.getInt()
            val valueStart = pairs.position()
            // For a length of 12, the value is the 8 bytes after the id.
            val valueEnd = valueStart + (length - 4).toInt()
            // A later pair with the same id replaces the earlier value but keeps the earlier
            // entry's place in the map order.
            result[id] = slice(pairs, valueStart, valueEnd)
            // slice worked on a duplicate and left pairs at valueStart, so the position must be
            // moved past the value by hand.
            pairs.position(valueEnd)
        }
        return result
    }

    /** A whole signing block holding [pairs], in the layout above. */
    fun buildSigningBlock(pairs: Map<Int, ByteBuffer>): ByteArray {
        // Each pair takes 12 bytes of length and id plus its value's remaining bytes. Values of 10
        // and 20 bytes give 54.
        val pairsSize = pairs.values.sumOf { 12L + it.remaining() }
        // The size field counts the pairs and the footer but not the leading size field. That is
        // why the buffer is 8 bytes longer than sizeField.
        val sizeField = pairsSize + FOOTER_SIZE
        val block = ByteBuffer.allocate((sizeField + 8).toInt()).order(ByteOrder.LITTLE_ENDIAN)
        block.putLong(sizeField)
        pairs.forEach { (id, value) ->
            block.putLong(4L + value.remaining())
            block.putInt(id)
            // Writing a duplicate leaves the caller's buffer position unmoved, so the same map can
            // be built again.
            block.put(value.duplicate())
        }
        block.putLong(sizeField)
        block.put(MAGIC)
        return block.array()
    }

    /**
     * Returns bytes start until end of buffer as a view sharing its content. The duplicate keeps
     * the caller's position and limit untouched.
     */
    private fun slice(buffer: ByteBuffer, start: Int, end: Int): ByteBuffer {
        val copy = buffer.duplicate()
        copy.limit(end)
        copy.position(start)
        // slice comes back big-endian, so little-endian order is set again.
        return copy.slice().order(ByteOrder.LITTLE_ENDIAN)
    }

    /**
     * Loops because a positional read may return fewer bytes than asked. Reaching end of file
     * before size bytes are read raises IOException.
     */
    private fun read(channel: FileChannel, position: Long, size: Int): ByteBuffer {
        val buffer = ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN)
        var pos = position
        while (buffer.hasRemaining()) {
            val n = channel.read(buffer, pos)
            if (n < 0) throw IOException("Unexpected end of file")
            pos += n
        }
        // flip sets the limit to the bytes read and the position back to 0, so both relative and
        // absolute gets start at the data.
        buffer.flip()
        return buffer
    }

    companion object {
        /**
         * This is the ZIP end-of-central-directory signature, compared as a little-endian int.
         */
        private const val EOCD_SIGNATURE = 0x06054b50
        /**
         * Size of an EOCD record with an empty comment.
         */
        private const val EOCD_MIN_SIZE = 22
        /**
         * The footer is the trailing 8-byte size field plus the 16-byte magic.
         */
        private const val FOOTER_SIZE = 24
        private val MAGIC = "APK Sig Block 42".toByteArray(Charsets.US_ASCII)

        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { SigningBlockLocator() }
    }
}
