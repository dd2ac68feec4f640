package headers

import kf.w_2
import xf.h_2

class HeaderReader(val source: h_2) {
    /**
     * A shared 262144-character budget (1024 * 256) for all lines; each line read subtracts its
     * length.
     */
    var bytesRemaining = HEADER_LIMIT.toLong()
    fun readHeaders(): w_2 {
        // parse the result headers until the first blank line
        val namesAndValues = ArrayList<String>(20)
        var line: String
        while (readLine().also { line = it }.length != 0) {
            // split at the first colon after the first character; otherwise the name is empty
            val index = line.indexOf(':', 1)
            if (index != -1) {
                namesAndValues.add(line.substring(0, index))
                namesAndValues.add(line.substring(index + 1).trim())
            } else if (line[0] == ':') {
                namesAndValues.add("")
                namesAndValues.add(line.substring(1).trim())
            } else {
                namesAndValues.add("")
                namesAndValues.add(line.trim())
            }
        }
        return w_2(namesAndValues.toTypedArray(), null)
    }

    fun readLine(): String {
        val line = source.F(bytesRemaining)
        bytesRemaining -= line.length.toLong()
        return line
    }

    companion object {
        const val HEADER_LIMIT: Int = 1024 * 256
    }
}
