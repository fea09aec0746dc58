package br.com.pelretra.amtremoto.dto.template;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;

/** Resultado de carregamento de template, inclui a própria entidade devidamente preenchida */
public class LoadTemplateResultDto<T extends BaseEntity> {

    /** Variáveis de instância que caracterizam o resultado da ação de carregar o template */
    private final ResultStatus resultStatus;
    private final String message;
    private final T templateEntity;

    /** Construtores do objeto para diferentes casos */
    public LoadTemplateResultDto(ResultStatus resultStatus) {
        this.resultStatus = resultStatus;
        // The entity is null whenever none is given, so callers must check it before use.
        this.templateEntity = null;
        // Constructors without a message default to this key, as spelled. The third constructor
        // also does this, even when the status is SUCCESS.
        this.message = "AMT_REMOTO_CONFIG_TEMPLETE_UNABLE_TO_LOAD";
    }

    public LoadTemplateResultDto(ResultStatus resultStatus, String message) {
        this.resultStatus = resultStatus;
        this.message = message;
        this.templateEntity = null;
    }

    public LoadTemplateResultDto(ResultStatus resultStatus, T templateEntity) {
        this.resultStatus = resultStatus;
        this.templateEntity = templateEntity;
        this.message = "AMT_REMOTO_CONFIG_TEMPLETE_UNABLE_TO_LOAD";
    }

    public LoadTemplateResultDto(ResultStatus resultStatus, String message, T templateEntity) {
        this.resultStatus = resultStatus;
        this.message = message;
        this.templateEntity = templateEntity;
    }

    public ResultStatus getResultStatus() {
        return resultStatus;
    }

    public String getMessage() {
        return message;
    }

    public T getTemplateEntity() {
        return templateEntity;
    }

    /** Enumeração com os possíveis resultados da operação de carregar um arquivo de template */
    public enum ResultStatus {
        /**
         * DIFFERENT_PANEL_MODEL is distinct from FAILURE, so callers can treat a template for
         * another panel model separately.
         */
        FAILURE, DIFFERENT_PANEL_MODEL, SUCCESS
    }
}
