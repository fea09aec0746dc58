/*
 * Holds an RF stack's id and channel with its device list; Lombok generates accessors for these
 * package-private fields, and equality also includes BaseEntity's fields.
 */
package br.com.pelretra.amtremotomodel.model.entity;

import br.com.pelretra.amtremotomodel.model.base.BaseEntity;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@EqualsAndHashCode(callSuper = true)
@Data
public class BackupRF9000 extends BaseEntity {

    int rfStackId;
    int rfStackChannel;
    List<BackupRF9000Devices> devicesList;

}
