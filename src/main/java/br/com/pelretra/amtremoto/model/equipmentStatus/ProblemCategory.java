package br.com.pelretra.amtremoto.model.equipmentStatus;

import java.util.List;

/**
 * Representa uma categoria de filtro para problemas de dispositivos,
 * com base em uma ou mais strings que identificam os tipos de problemas.
 *
 */
public class ProblemCategory {

    private final String displayName;
    private final String[] matchers;

    /**
     * Construtor da categoria de problemas.
     *
     * @param displayName Nome exibido na interface para a categoria.
     * @param matchers Lista de strings que representam problemas associados a essa categoria.
     */
    public ProblemCategory(String displayName, String... matchers) {
        this.displayName = displayName;
        this.matchers = matchers;
    }

    /**
     * Verifica se esta categoria representa "Todos".
     *
     * @return true se for "Todos", false caso contrário.
     */
    public boolean isAll() {
        // Only the first matcher is checked for emptiness. A null array, no matchers, or an empty
        // first string makes this an "all" category that matches every device, even one with no
        // problems.
        return matchers == null || matchers.length == 0 || matchers[0].isEmpty();
    }

    /**
     * Verifica se a lista de problemas corresponde a essa categoria.
     *
     * @param rawProblems Lista de problemas de um dispositivo.
     * @return true se ao menos um problema bate com a categoria, false caso contrário.
     */
    public boolean matches(List<String> rawProblems) {
        if (isAll()) return true;
        if (rawProblems == null || rawProblems.isEmpty()) return false;

        // One hit from any problem against any matcher is enough. Null problems and null or empty
        // matchers are skipped.
        for (String problemText : rawProblems) {
            if (problemText == null) continue;

            // Both sides are upper-cased, so this is a case-insensitive substring test: the
            // problem "Falha ac" matches the matcher "AC".
            String upperProblem = problemText.toUpperCase();
            for (String matcher : matchers) {
                if (matcher != null && !matcher.isEmpty()) {
                    // Ignora matchers que começam com "!"
                    if (!matcher.startsWith("!") && upperProblem.contains(matcher.toUpperCase())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Retorna o nome exibido da categoria.
     */
    @Override
    public String toString() {
        return displayName;
    }
}
