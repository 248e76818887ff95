/*
 * Result holding a work output Data. Equality needs the exact same class and equal data, and the
 * hash mixes the class name's hash with the data's hash.
 */
package unnamed;

public final class SuccessResult extends CacheConfigFactory {
    public final androidx.work.Data outputData;

    public SuccessResult(androidx.work.Data outputData) {
        this.outputData = outputData;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Exact class comparison rather than instanceof, and a null argument returns false.
        if (obj == null || SuccessResult.class != obj.getClass()) {
            return false;
        }
        return this.outputData.equals(((SuccessResult) obj).outputData);
    }

    @Override
    public final int hashCode() {
        return this.outputData.hashCode() + (SuccessResult.class.getName().hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Success {mOutputData=" + this.outputData + '}';
    }
}
