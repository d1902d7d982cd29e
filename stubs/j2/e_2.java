package j2;

/**
 * Stand-in for a consent error.
 */
public class e_2 {
}
