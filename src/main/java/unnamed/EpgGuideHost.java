package unnamed;

/**
 * A screen whose channel list EpgManager fills the programme guide for (MainActivity).
 */
public interface EpgGuideHost {
}
