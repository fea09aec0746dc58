/*
 * Contract for batch-programming controllers: build the tag map for the selected settings, supply
 * a default entity, and bundle an entity with its tag map and connection flags.
 */
package br.com.pelretra.amtremoto.controllers.batchProgramming;

import br.com.pelretra.amtremoto.model.Conexao;
import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import br.com.pelretra.amtremotomodel.model.entity.BatchProgramming;

import java.util.List;
import java.util.Map;

public interface IBaseBatchProgrammingController
{
    Map<Object, Object> getWriteConfigsTags(BaseEntity baseEntity, List<Object> tagsToSave);

    BatchProgramming getBatchProgrammingDefaultConfig();

    Map<String, Object> saveBatchProgramming(BaseEntity baseEntity, Map<Conexao.TipoConexao, Boolean> connections, List<Object> tagsToSave);
}
