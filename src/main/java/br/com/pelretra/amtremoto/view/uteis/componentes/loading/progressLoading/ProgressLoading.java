/*
 * Extends the loading contract with progress text, either as a count against an expected total
 * with a name prefix, or as a percentage.
 */
package br.com.pelretra.amtremoto.view.uteis.componentes.loading.progressLoading;

import br.com.pelretra.amtremoto.view.uteis.componentes.loading.Loading;

import lombok.NonNull;

public interface ProgressLoading extends Loading {

    void changeExpectedTotal(int newExpectedTotal);

    void changeNameToUse(@NonNull String newNameToUse);

    void updateProgressWithNumber(int number);

    void updateProgressWithPercentage(int percentage);

}
