/*
 * c passes its two ints and 1 to its superclass; d() is true when a() exceeds b(), every such c
 * equals any other and hashes to -1, and others compare a() and b() pairwise.
 */
package kotlin.b

class c(i: Int, i1: Int) : kotlin.b.a_2(i, i1, 1) {

    companion object a_2 {
        /** An empty range of values of type Int. */
        private val c_4 = c(1, 0)

        fun a(): c = c_4
    }

    fun e(): Int = a()

    fun f(): Int = b()

    override fun d(): Boolean = a() > b()

    override fun equals(other: Any?): Boolean =
        other is c && (d() && other.d() || a() == other.a() && b() == other.b())

    override fun hashCode(): Int =
        if (d()) -1 else (31 * a() + b())

    override fun toString(): String = "${a()}..${b()}"
}
