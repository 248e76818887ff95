/*
 * Deferred call, as a zero-argument Kotlin lambda, that runs find on the captured RegexPattern
 * over input from startIndex each time it is invoked.
 */
package unnamed;

public final class IndexedInvoker extends kotlin.jvm.internal.Lambda implements ThunkSupplier
{
    final RegexPattern this$0;
    final CharSequence $input;
    final int $startIndex;
    
    public IndexedInvoker(final RegexPattern regexPattern, final String $input, final int $startIndex) {
        // Arity 0: invoke takes no arguments.
        super(0);
        this.this$0 = regexPattern;
        this.$input = $input;
        this.$startIndex = $startIndex;
    }
    
    @Override
    public final Object invoke() {
        return this.this$0.find(this.$input, this.$startIndex);
    }
}
