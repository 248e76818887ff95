/*
 * Abstract matcher built around a RuleSet; subclasses test a WorkSpec or any object and report a
 * score.
 */
package unnamed;

public abstract class Matcher2 {
    public final RuleSet settings;

    public Matcher2(RuleSet rules) {
        this.settings = rules;
    }

    public abstract boolean matches(WorkSpec workSpec);

    public abstract boolean accepts(Object obj);

    public abstract int getScore();
}
