package kotlin.b

/**
 * A progression of Int values from a() to b() by step: the base of the range kotlin.b.c.
 */
open class a_2(private val first: Int, private val last: Int, private val step: Int) {

    fun a(): Int = first

    /**
     * For first 1, last 5 and step -1, d() is true, since stepping down never reaches 5.
     */
    fun b(): Int = last

    /**
     * True when no value lies between a() and b() in the step's direction.
     */
    open fun d(): Boolean = if (step > 0) first > last else first < last
}
