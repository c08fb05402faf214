package shell

import org.junit.Assert.assertEquals
import org.junit.Test

/** Output past the pipe buffer can hang execute, so a hang fails on the timeout instead of blocking. */
class ShellExecutorTest {
    @Test(timeout = 20_000)
    fun returnsTheWholeOutput() {
        assertEquals((1..100000).joinToString("\n", postfix = "\n"), ShellExecutor().execute("seq 1 100000"))
        assertEquals("a\nb\n", ShellExecutor().execute("echo a; sleep 1; echo b"))
    }

    @Test(timeout = 20_000)
    fun largeErrorOutputDoesNotBlock() {
        assertEquals("ok\n", ShellExecutor().execute("head -c 600000 /dev/zero >&2; echo ok"))
    }
}
