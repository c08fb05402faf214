/*
 * Private helpers for bitwise and, or, xor and inversion on Byte and Short: each widens to Int,
 * applies the Int operator and truncates back, so only the low bits survive. For example,
 * 0x0F.toByte().invByte() gives 0xF0 as a Byte, which is -16.
 */
package mivenia

private infix fun Byte.andByte(other: Byte): Byte = (this.toInt() and other.toInt()).toByte()
private infix fun Short.andShort(other: Short): Short = (this.toInt() and other.toInt()).toShort()

private infix fun Byte.orByte(other: Byte): Byte = (this.toInt() or other.toInt()).toByte()
private infix fun Short.orShort(other: Short): Short = (this.toInt() or other.toInt()).toShort()

private infix fun Byte.xorByte(other: Byte): Byte = (this.toInt() xor other.toInt()).toByte()
private infix fun Short.xorShort(other: Short): Short = (this.toInt() xor other.toInt()).toShort()

private fun Byte.invByte(): Byte = toInt().inv().toByte()
private fun Short.invShort(): Short = toInt().inv().toShort()
