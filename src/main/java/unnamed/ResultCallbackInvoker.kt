/*
 * Invokes the result callback with an empty map as its value.
 */
package unnamed

suspend fun ResultCallbackInvoker(onResult: ValueFunction)
{
    onResult.invoke(emptyMap<Any?, Any?>())
}
